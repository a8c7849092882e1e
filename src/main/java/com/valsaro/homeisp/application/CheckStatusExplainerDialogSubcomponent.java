/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with CheckStatusExplainerDialog from
 * ui.explainer.
 */
package com.valsaro.homeisp.application;

import ui.explainer.CheckStatusExplainerDialog;

public interface CheckStatusExplainerDialogSubcomponent extends q9.b_2<CheckStatusExplainerDialog> {

    interface Builder extends q9.b_2.a_2<CheckStatusExplainerDialog> {
    }
}
