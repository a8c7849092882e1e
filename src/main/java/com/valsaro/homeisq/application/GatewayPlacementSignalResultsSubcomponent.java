/*
 * Declares an Injector typed to GatewayPlacementSignalResultsFragment, with a nested Factory
 * interface bound to exactly the same fragment type as well.
 */
package com.valsaro.homeisq.application;

import com.valsaro.homeisq.fragments.gateway_placement.GatewayPlacementSignalResultsFragment;
import inject.Injector;

public interface GatewayPlacementSignalResultsSubcomponent extends Injector<GatewayPlacementSignalResultsFragment> {
    interface GatewayPlacementSignalResultsSubcomponentFactory extends Injector.Factory<GatewayPlacementSignalResultsFragment> {}
}
