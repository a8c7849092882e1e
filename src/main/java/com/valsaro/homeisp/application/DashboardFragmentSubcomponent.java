/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with DashboardFragment.
 */
package com.valsaro.homeisp.application;

import app.ui2.DashboardFragment;

public interface DashboardFragmentSubcomponent extends q9.b_2<DashboardFragment> {

    interface Builder extends q9.b_2.a_2<DashboardFragment> {
    }
}
