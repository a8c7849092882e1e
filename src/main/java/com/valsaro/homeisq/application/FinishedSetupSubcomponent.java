/*
 * Declares an Injector typed to FinishedSetupActivity, with a nested Factory bound to that same
 * activity.
 */
package com.valsaro.homeisq.application;

import com.valsaro.homeisq.activity.FinishedSetupActivity;
import inject.Injector;

public interface FinishedSetupSubcomponent extends Injector<FinishedSetupActivity> {
    interface FinishedSetupSubcomponentFactory extends Injector.Factory<FinishedSetupActivity> {}
}
