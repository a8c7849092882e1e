/*
 * Declares an Injector typed to LocationNotFoundFragment, with a nested Factory interface bound to
 * the same fragment type.
 */
package com.valsaro.homeisq.application;

import com.valsaro.homeisq.fragments.gateway_placement.LocationNotFoundFragment;
import inject.Injector;

public interface LocationNotFoundSubcomponent extends Injector<LocationNotFoundFragment> {
    interface LocationNotFoundSubcomponentFactory extends Injector.Factory<LocationNotFoundFragment> {}
}
