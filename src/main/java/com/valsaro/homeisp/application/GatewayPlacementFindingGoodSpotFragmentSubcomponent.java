/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with the same type,
 * GatewayPlacementFindingGoodSpotFragment, taken from the gateway_placement fragments package.
 */
package com.valsaro.homeisp.application;

import com.valsaro.homeisp.fragments.gateway_placement.GatewayPlacementFindingGoodSpotFragment;

public interface GatewayPlacementFindingGoodSpotFragmentSubcomponent extends q9.b_2<GatewayPlacementFindingGoodSpotFragment> {

    interface Builder extends q9.b_2.a_2<GatewayPlacementFindingGoodSpotFragment> {
    }
}
