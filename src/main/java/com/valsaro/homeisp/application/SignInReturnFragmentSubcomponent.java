/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with SignInReturnFragment from signin.
 */
package com.valsaro.homeisp.application;

import signin.SignInReturnFragment;

public interface SignInReturnFragmentSubcomponent extends q9.b_2<SignInReturnFragment> {

    interface Builder extends q9.b_2.a_2<SignInReturnFragment> {
    }
}
