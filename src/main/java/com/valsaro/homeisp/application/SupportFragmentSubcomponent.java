/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with SupportFragment.
 */
package com.valsaro.homeisp.application;

import app.ui2.SupportFragment;

public interface SupportFragmentSubcomponent extends q9.b_2<SupportFragment> {

    interface Builder extends q9.b_2.a_2<SupportFragment> {
    }
}
