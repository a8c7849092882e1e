/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with WaitForStartMoreInfoDialog from
 * ui.explainer.
 */
package com.valsaro.homeisp.application;

import ui.explainer.WaitForStartMoreInfoDialog;

public interface WaitForStartMoreInfoDialogSubcomponent extends q9.b_2<WaitForStartMoreInfoDialog> {

    interface Builder extends q9.b_2.a_2<WaitForStartMoreInfoDialog> {
    }
}
