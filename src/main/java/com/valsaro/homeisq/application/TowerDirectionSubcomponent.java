/*
 * Declares an Injector typed to TowerDirectionFragment, with a nested Factory bound to the same
 * fragment type.
 */
package com.valsaro.homeisq.application;

import com.valsaro.homeisq.fragments.gateway_placement.TowerDirectionFragment;
import inject.Injector;

public interface TowerDirectionSubcomponent extends Injector<TowerDirectionFragment> {
    interface TowerDirectionSubcomponentFactory extends Injector.Factory<TowerDirectionFragment> {}
}
