/*
 * Declares an Injector typed to GatewayPlacementStartFragment, with a nested Factory interface
 * bound to exactly the same fragment type.
 */
package com.valsaro.homeisq.application;

import com.valsaro.homeisq.fragments.gateway_placement.GatewayPlacementStartFragment;
import inject.Injector;

public interface GatewayPlacementStartSubcomponent extends Injector<GatewayPlacementStartFragment> {
    interface GatewayPlacementStartSubcomponentFactory extends Injector.Factory<GatewayPlacementStartFragment> {}
}
