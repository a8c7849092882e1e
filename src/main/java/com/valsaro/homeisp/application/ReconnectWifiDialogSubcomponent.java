/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with ReconnectWifiDialog from app.ui2.
 */
package com.valsaro.homeisp.application;

import app.ui2.ReconnectWifiDialog;

public interface ReconnectWifiDialogSubcomponent extends q9.b_2<ReconnectWifiDialog> {

    interface Builder extends q9.b_2.a_2<ReconnectWifiDialog> {
    }
}
