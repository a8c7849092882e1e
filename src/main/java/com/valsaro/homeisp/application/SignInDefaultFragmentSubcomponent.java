/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with SignInDefaultFragment from signin.
 */
package com.valsaro.homeisp.application;

import signin.SignInDefaultFragment;

public interface SignInDefaultFragmentSubcomponent extends q9.b_2<SignInDefaultFragment> {

    interface Builder extends q9.b_2.a_2<SignInDefaultFragment> {
    }
}
