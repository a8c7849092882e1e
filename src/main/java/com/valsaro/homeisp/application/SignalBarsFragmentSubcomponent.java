/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with SignalBarsFragment from
 * fragments.components.
 */
package com.valsaro.homeisp.application;

import com.valsaro.homeisp.fragments.components.SignalBarsFragment;

public interface SignalBarsFragmentSubcomponent extends q9.b_2<SignalBarsFragment> {

    interface Builder extends q9.b_2.a_2<SignalBarsFragment> {
    }
}
