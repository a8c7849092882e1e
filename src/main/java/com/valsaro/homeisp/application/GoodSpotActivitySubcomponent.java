/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with GoodSpotActivity from activity.
 */
package com.valsaro.homeisp.application;

import com.valsaro.homeisp.activity.GoodSpotActivity;

public interface GoodSpotActivitySubcomponent extends q9.b_2<GoodSpotActivity> {

    interface Builder extends q9.b_2.a_2<GoodSpotActivity> {
    }
}
