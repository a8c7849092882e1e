/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with ConnectToWiFiActivity from the activity
 * package.
 */
package com.valsaro.homeisp.application;

import com.valsaro.homeisp.activity.ConnectToWiFiActivity;

public interface ConnectToWiFiActivitySubcomponent extends q9.b_2<ConnectToWiFiActivity> {

    interface Builder extends q9.b_2.a_2<ConnectToWiFiActivity> {
    }
}
