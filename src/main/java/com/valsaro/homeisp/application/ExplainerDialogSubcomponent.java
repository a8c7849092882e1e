/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with ExplainerDialog.
 */
package com.valsaro.homeisp.application;

import ui.explainer.ExplainerDialog;

public interface ExplainerDialogSubcomponent extends q9.b_2<ExplainerDialog> {

    interface Builder extends q9.b_2.a_2<ExplainerDialog> {
    }
}
