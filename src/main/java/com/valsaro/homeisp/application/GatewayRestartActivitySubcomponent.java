/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with GatewayRestartActivity from the activity
 * package.
 */
package com.valsaro.homeisp.application;

import com.valsaro.homeisp.activity.GatewayRestartActivity;

public interface GatewayRestartActivitySubcomponent extends q9.b_2<GatewayRestartActivity> {

    interface Builder extends q9.b_2.a_2<GatewayRestartActivity> {
    }
}
