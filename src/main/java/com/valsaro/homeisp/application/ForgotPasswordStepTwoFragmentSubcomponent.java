/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with the same type,
 * ForgotPasswordStepTwoFragment from passwordreset.
 */
package com.valsaro.homeisp.application;

import passwordreset.ForgotPasswordStepTwoFragment;

public interface ForgotPasswordStepTwoFragmentSubcomponent extends q9.b_2<ForgotPasswordStepTwoFragment> {

    interface Builder extends q9.b_2.a_2<ForgotPasswordStepTwoFragment> {
    }
}
