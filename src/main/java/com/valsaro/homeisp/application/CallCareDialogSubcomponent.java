/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with CallCareDialog.
 */
package com.valsaro.homeisp.application;

import app.ui2.CallCareDialog;

public interface CallCareDialogSubcomponent extends q9.b_2<CallCareDialog> {

    interface Builder extends q9.b_2.a_2<CallCareDialog> {
    }
}
