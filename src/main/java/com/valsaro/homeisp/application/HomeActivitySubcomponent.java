/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with HomeActivity from activity.
 */
package com.valsaro.homeisp.application;

import com.valsaro.homeisp.activity.HomeActivity;

public interface HomeActivitySubcomponent extends q9.b_2<HomeActivity> {

    interface Builder extends q9.b_2.a_2<HomeActivity> {

    }

}
