/*
 * Injector typed to HomeActivity; its nested Factory takes the same activity type.
 */
package com.valsaro.homeisq.application;

import com.valsaro.homeisq.activity.HomeActivity;
import inject.Injector;

public interface HomeSubcomponent extends Injector<HomeActivity> {
    interface HomeSubcomponentFactory extends Injector.Factory<HomeActivity> {}
}
