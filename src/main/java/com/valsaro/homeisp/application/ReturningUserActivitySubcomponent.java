/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with ReturningUserActivity from the activity
 * package.
 */
package com.valsaro.homeisp.application;

import com.valsaro.homeisp.activity.ReturningUserActivity;

public interface ReturningUserActivitySubcomponent extends q9.b_2<ReturningUserActivity> {

    interface Builder extends q9.b_2.a_2<ReturningUserActivity> {
    }
}
