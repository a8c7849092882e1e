/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with BluetoothFailedFragment from app.elsario.
 */
package com.valsaro.homeisp.application;

import app.elsario.BluetoothFailedFragment;

public interface BluetoothFailedFragmentSubcomponent extends q9.b_2<BluetoothFailedFragment> {

    interface Builder extends q9.b_2.a_2<BluetoothFailedFragment> {
    }
}
