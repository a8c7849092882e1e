/*
 * Declares an Injector typed to ConnectToWiFiActivity, with a nested Factory bound to that same
 * activity.
 */
package com.valsaro.homeisq.application;

import com.valsaro.homeisq.activity.ConnectToWiFiActivity;
import inject.Injector;

public interface ConnectToWiFiSubcomponent extends Injector<ConnectToWiFiActivity> {
    interface ConnectToWiFiSubcomponentFactory extends Injector.Factory<ConnectToWiFiActivity> {}
}
