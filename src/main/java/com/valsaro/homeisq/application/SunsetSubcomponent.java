/*
 * Injector typed to SunsetActivity; its nested Factory takes the same activity type.
 */
package com.valsaro.homeisq.application;

import com.valsaro.homeisq.activity.SunsetActivity;
import inject.Injector;

public interface SunsetSubcomponent extends Injector<SunsetActivity> {
    interface SunsetSubcomponentFactory extends Injector.Factory<SunsetActivity> {}
}
