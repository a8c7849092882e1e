/*
 * Declares an Injector typed to DirectionNotFoundFragment, with a nested Factory interface bound
 * to the same fragment type.
 */
package com.valsaro.homeisq.application;

import com.valsaro.homeisq.fragments.gateway_placement.DirectionNotFoundFragment;
import inject.Injector;

public interface DirectionNotFoundSubcomponent extends Injector<DirectionNotFoundFragment> {
	interface DirectionNotFoundSubcomponentFactory extends Injector.Factory<DirectionNotFoundFragment> {}
}
