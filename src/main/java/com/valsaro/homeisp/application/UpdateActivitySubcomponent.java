/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with UpdateActivity from activity.
 */
package com.valsaro.homeisp.application;

import com.valsaro.homeisp.activity.UpdateActivity;

public interface UpdateActivitySubcomponent extends q9.b_2<UpdateActivity> {

    interface Builder extends q9.b_2.a_2<UpdateActivity> {
    }
}
