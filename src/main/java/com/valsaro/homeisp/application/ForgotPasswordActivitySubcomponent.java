/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with ForgotPasswordActivity from the activity
 * package.
 */
package com.valsaro.homeisp.application;

import com.valsaro.homeisp.activity.ForgotPasswordActivity;

public interface ForgotPasswordActivitySubcomponent extends q9.b_2<ForgotPasswordActivity> {

    interface Builder extends q9.b_2.a_2<ForgotPasswordActivity> {
    }
}
