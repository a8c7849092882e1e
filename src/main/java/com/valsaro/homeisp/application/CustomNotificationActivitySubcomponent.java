/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with CustomNotificationActivity from the
 * activity package.
 */
package com.valsaro.homeisp.application;

import com.valsaro.homeisp.activity.CustomNotificationActivity;

public interface CustomNotificationActivitySubcomponent extends q9.b_2<CustomNotificationActivity> {

    interface Builder extends q9.b_2.a_2<CustomNotificationActivity> {
    }
}
