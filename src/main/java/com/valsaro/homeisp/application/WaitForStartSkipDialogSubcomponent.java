/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with WaitForStartSkipDialog from ui.explainer.
 */
package com.valsaro.homeisp.application;

import ui.explainer.WaitForStartSkipDialog;

public interface WaitForStartSkipDialogSubcomponent extends q9.b_2<WaitForStartSkipDialog> {

    interface Builder extends q9.b_2.a_2<WaitForStartSkipDialog> {
    }
}
