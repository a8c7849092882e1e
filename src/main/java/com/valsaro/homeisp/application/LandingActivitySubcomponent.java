/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with LandingActivity from activity.
 */
package com.valsaro.homeisp.application;

import com.valsaro.homeisp.activity.LandingActivity;

public interface LandingActivitySubcomponent extends q9.b_2<LandingActivity> {

    interface Builder extends q9.b_2.a_2<LandingActivity> {
    }
}
