/*
 * Declares an Injector typed to FoundGoodSpotFragment, with a nested Factory interface bound to
 * the same fragment type.
 */
package com.valsaro.homeisq.application;

import com.valsaro.homeisq.fragments.gateway_placement.FoundGoodSpotFragment;
import inject.Injector;

public interface FoundGoodSpotSubcomponent extends Injector<FoundGoodSpotFragment> {
    interface FoundGoodSpotSubcomponentFactory extends Injector.Factory<FoundGoodSpotFragment> {}
}
