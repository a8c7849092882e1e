/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with the same type,
 * GatewayPlacementSignalResultsFragment, taken from the gateway_placement fragments package.
 */
package com.valsaro.homeisp.application;

import com.valsaro.homeisp.fragments.gateway_placement.GatewayPlacementSignalResultsFragment;

public interface GatewayPlacementSignalResultsFragmentSubcomponent extends q9.b_2<GatewayPlacementSignalResultsFragment> {

    interface Builder extends q9.b_2.a_2<GatewayPlacementSignalResultsFragment> {
    }
}
