/*
 * Declares an Injector typed to GatewayPlacementVideoFragment, with a nested Factory interface
 * bound to exactly the same fragment type.
 */
package com.valsaro.homeisq.application;

import com.valsaro.homeisq.fragments.gateway_placement.GatewayPlacementVideoFragment;
import inject.Injector;

public interface GatewayPlacementVideoSubcomponent extends Injector<GatewayPlacementVideoFragment> {
    interface GatewayPlacementVideoSubcomponentFactory extends Injector.Factory<GatewayPlacementVideoFragment> {}
}
