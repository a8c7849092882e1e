/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with SignalStrengthSkipDialog from ui.explainer.
 */
package com.valsaro.homeisp.application;

import ui.explainer.SignalStrengthSkipDialog;

public interface SignalStrengthSkipDialogSubcomponent extends q9.b_2<SignalStrengthSkipDialog> {

    interface Builder extends q9.b_2.a_2<SignalStrengthSkipDialog> {
    }
}
