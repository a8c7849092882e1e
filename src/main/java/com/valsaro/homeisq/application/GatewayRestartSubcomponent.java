/*
 * Declares an Injector typed to GatewayRestartActivity, with a nested Factory bound to that same
 * activity.
 */
package com.valsaro.homeisq.application;

import com.valsaro.homeisq.activity.GatewayRestartActivity;
import inject.Injector;

public interface GatewayRestartSubcomponent extends Injector<GatewayRestartActivity> {
    interface GatewayRestartSubcomponentFactory extends Injector.Factory<GatewayRestartActivity> {}
}
