/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with the same type, GatewayRestartWaitActivity
 * from the activity package.
 */
package com.valsaro.homeisp.application;

import com.valsaro.homeisp.activity.GatewayRestartWaitActivity;

public interface GatewayRestartWaitActivitySubcomponent extends q9.b_2<GatewayRestartWaitActivity> {

    interface Builder extends q9.b_2.a_2<GatewayRestartWaitActivity> {
    }
}
