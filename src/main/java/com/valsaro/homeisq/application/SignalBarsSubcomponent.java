/*
 * Declares an Injector typed to SignalBarsFragment, with a nested Factory bound to that same
 * fragment.
 */
package com.valsaro.homeisq.application;

import com.valsaro.homeisq.fragments.components.SignalBarsFragment;
import inject.Injector;

public interface SignalBarsSubcomponent extends Injector<SignalBarsFragment> {
    interface SignalBarsSubcomponentFactory extends Injector.Factory<SignalBarsFragment> {}
}
