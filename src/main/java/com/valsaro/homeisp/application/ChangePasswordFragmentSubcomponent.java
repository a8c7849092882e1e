/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with ChangePasswordFragment from app.ui2.
 */
package com.valsaro.homeisp.application;

import app.ui2.ChangePasswordFragment;

public interface ChangePasswordFragmentSubcomponent extends q9.b_2<ChangePasswordFragment> {

    interface Builder extends q9.b_2.a_2<ChangePasswordFragment> {
    }
}
