/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with FactoryResetExplainerDialog from
 * ui.explainer.
 */
package com.valsaro.homeisp.application;

import ui.explainer.FactoryResetExplainerDialog;

public interface FactoryResetExplainerDialogSubcomponent extends q9.b_2<FactoryResetExplainerDialog> {

    interface Builder extends q9.b_2.a_2<FactoryResetExplainerDialog> {
    }
}
