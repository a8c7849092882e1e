/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with FinishedSetupActivity from the activity
 * package.
 */
package com.valsaro.homeisp.application;

import com.valsaro.homeisp.activity.FinishedSetupActivity;

public interface FinishedSetupActivitySubcomponent extends q9.b_2<FinishedSetupActivity> {

    interface Builder extends q9.b_2.a_2<FinishedSetupActivity> {
    }
}
