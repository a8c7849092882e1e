/*
 * Injector typed to LandingActivity; its nested Factory is bound to the same activity type.
 */
package com.valsaro.homeisq.application;

import com.valsaro.homeisq.activity.LandingActivity;
import inject.Injector;

public interface LandingSubcomponent extends Injector<LandingActivity> {
    interface LandingSubcomponentFactory extends Injector.Factory<LandingActivity> {}
}
