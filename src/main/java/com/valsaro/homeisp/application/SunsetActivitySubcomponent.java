/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with SunsetActivity from activity.
 */
package com.valsaro.homeisp.application;

import com.valsaro.homeisp.activity.SunsetActivity;

public interface SunsetActivitySubcomponent extends q9.b_2<SunsetActivity> {

    interface Builder extends q9.b_2.a_2<SunsetActivity> {
    }
}
