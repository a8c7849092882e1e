/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with LteStatusFragment from fragments.
 */
package com.valsaro.homeisp.application;

import com.valsaro.homeisp.fragments.LteStatusFragment;

public interface LteStatusFragmentSubcomponent extends q9.b_2<LteStatusFragment> {

    interface Builder extends q9.b_2.a_2<LteStatusFragment> {
    }
}
