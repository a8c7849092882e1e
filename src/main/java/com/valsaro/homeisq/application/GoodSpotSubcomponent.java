/*
 * Injector typed to GoodSpotActivity; its nested Factory is bound to the same activity type.
 */
package com.valsaro.homeisq.application;

import com.valsaro.homeisq.activity.GoodSpotActivity;
import inject.Injector;

public interface GoodSpotSubcomponent extends Injector<GoodSpotActivity> {
    interface GoodSpotSubcomponentFactory extends Injector.Factory<GoodSpotActivity> {}
}
