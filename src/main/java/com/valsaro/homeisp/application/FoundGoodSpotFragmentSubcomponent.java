/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with the same type, FoundGoodSpotFragment from
 * gateway_placement.
 */
package com.valsaro.homeisp.application;

import com.valsaro.homeisp.fragments.gateway_placement.FoundGoodSpotFragment;

public interface FoundGoodSpotFragmentSubcomponent extends q9.b_2<FoundGoodSpotFragment> {

    interface Builder extends q9.b_2.a_2<FoundGoodSpotFragment> {
    }
}
