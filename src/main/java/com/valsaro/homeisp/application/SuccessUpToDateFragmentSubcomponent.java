/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with SuccessUpToDateFragment from app.ui2.
 */
package com.valsaro.homeisp.application;

import app.ui2.SuccessUpToDateFragment;

public interface SuccessUpToDateFragmentSubcomponent extends q9.b_2<SuccessUpToDateFragment> {

    interface Builder extends q9.b_2.a_2<SuccessUpToDateFragment> {
    }
}
