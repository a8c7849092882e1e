/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with DeviceDetailFragment from app.ui2.
 */
package com.valsaro.homeisp.application;

import app.ui2.DeviceDetailFragment;

public interface DeviceDetailFragmentSubcomponent extends q9.b_2<DeviceDetailFragment> {

    interface Builder extends q9.b_2.a_2<DeviceDetailFragment> {
    }
}
