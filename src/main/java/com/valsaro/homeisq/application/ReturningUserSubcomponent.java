/*
 * Declares an Injector typed to ReturningUserActivity, with a nested Factory bound to that same
 * activity.
 */
package com.valsaro.homeisq.application;

import com.valsaro.homeisq.activity.ReturningUserActivity;
import inject.Injector;

public interface ReturningUserSubcomponent extends Injector<ReturningUserActivity> {
    interface ReturningUserSubcomponentFactory extends Injector.Factory<ReturningUserActivity> {}
}
