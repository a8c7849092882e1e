/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with the same type,
 * GatewayPlacementStartFragment from gateway_placement.
 */
package com.valsaro.homeisp.application;

import com.valsaro.homeisp.fragments.gateway_placement.GatewayPlacementStartFragment;

public interface GatewayPlacementStartFragmentSubcomponent extends q9.b_2<GatewayPlacementStartFragment> {

    interface Builder extends q9.b_2.a_2<GatewayPlacementStartFragment> {
    }
}
