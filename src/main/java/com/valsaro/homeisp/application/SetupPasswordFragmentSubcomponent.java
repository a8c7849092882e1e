/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with SetupPasswordFragment from app.ui2.
 */
package com.valsaro.homeisp.application;

import app.ui2.SetupPasswordFragment;

public interface SetupPasswordFragmentSubcomponent extends q9.b_2<SetupPasswordFragment> {

    interface Builder extends q9.b_2.a_2<SetupPasswordFragment> {
    }
}
