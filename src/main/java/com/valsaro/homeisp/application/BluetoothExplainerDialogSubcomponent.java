/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with BluetoothExplainerDialog from ui.explainer.
 */
package com.valsaro.homeisp.application;

import ui.explainer.BluetoothExplainerDialog;

public interface BluetoothExplainerDialogSubcomponent extends q9.b_2<BluetoothExplainerDialog> {

    interface Builder extends q9.b_2.a_2<BluetoothExplainerDialog> {
    }
}
