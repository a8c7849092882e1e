/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with ConnectionQualityDialog from app.ui2.
 */
package com.valsaro.homeisp.application;

import app.ui2.ConnectionQualityDialog;

public interface ConnectionQualityDialogSubcomponent extends q9.b_2<ConnectionQualityDialog> {

    interface Builder extends q9.b_2.a_2<ConnectionQualityDialog> {
    }
}
