/*
 * Declares an Injector typed to LottieAnimationFragment, with a nested Factory bound to the same
 * fragment type.
 */
package com.valsaro.homeisq.application;

import com.valsaro.homeisq.fragments.components.LottieAnimationFragment;
import inject.Injector;

public interface LottieAnimationSubcomponent extends Injector<LottieAnimationFragment> {
    interface LottieAnimationSubcomponentFactory extends Injector.Factory<LottieAnimationFragment> {}
}
