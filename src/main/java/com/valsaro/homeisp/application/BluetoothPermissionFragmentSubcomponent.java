/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with BluetoothPermissionFragment from
 * app.elsario.
 */
package com.valsaro.homeisp.application;

import app.elsario.BluetoothPermissionFragment;

public interface BluetoothPermissionFragmentSubcomponent extends q9.b_2<BluetoothPermissionFragment> {

    interface Builder extends q9.b_2.a_2<BluetoothPermissionFragment> {
    }
}
