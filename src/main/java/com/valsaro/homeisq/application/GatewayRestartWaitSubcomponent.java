/*
 * Declares an Injector typed to GatewayRestartWaitActivity, with a nested Factory bound to the
 * same activity type.
 */
package com.valsaro.homeisq.application;

import com.valsaro.homeisq.activity.GatewayRestartWaitActivity;
import inject.Injector;

public interface GatewayRestartWaitSubcomponent extends Injector<GatewayRestartWaitActivity> {
    interface GatewayRestartWaitSubcomponentFactory extends Injector.Factory<GatewayRestartWaitActivity> {}
}
