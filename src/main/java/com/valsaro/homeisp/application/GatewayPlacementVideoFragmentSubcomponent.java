/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with the same type,
 * GatewayPlacementVideoFragment from gateway_placement.
 */
package com.valsaro.homeisp.application;

import com.valsaro.homeisp.fragments.gateway_placement.GatewayPlacementVideoFragment;

public interface GatewayPlacementVideoFragmentSubcomponent extends q9.b_2<GatewayPlacementVideoFragment> {

    interface Builder extends q9.b_2.a_2<GatewayPlacementVideoFragment> {
    }
}
