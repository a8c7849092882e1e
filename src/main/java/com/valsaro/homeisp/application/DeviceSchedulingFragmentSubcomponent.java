/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with DeviceSchedulingFragment from app.ui2.
 */
package com.valsaro.homeisp.application;

import app.ui2.DeviceSchedulingFragment;

public interface DeviceSchedulingFragmentSubcomponent extends q9.b_2<DeviceSchedulingFragment> {

    interface Builder extends q9.b_2.a_2<DeviceSchedulingFragment> {
    }
}
