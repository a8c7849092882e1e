/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with DevicesFragment.
 */
package com.valsaro.homeisp.application;

import app.ui2.DevicesFragment;

public interface DevicesFragmentSubcomponent extends q9.b_2<DevicesFragment> {

    interface Builder extends q9.b_2.a_2<DevicesFragment> {
    }
}
