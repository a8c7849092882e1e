/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with the same type, LottieAnimationFragment from
 * fragments.components.
 */
package com.valsaro.homeisp.application;

import com.valsaro.homeisp.fragments.components.LottieAnimationFragment;

public interface LottieAnimationFragmentSubcomponent extends q9.b_2<LottieAnimationFragment> {

    interface Builder extends q9.b_2.a_2<LottieAnimationFragment> {
    }
}
