/*
 * Injector typed to ReconnectWifiDialog; its nested Factory is bound to the same dialog type.
 */
package com.valsaro.homeisq.application;

import inject.Injector;
import app.ui2.ReconnectWifiDialog;

public interface ReconnectWifiSubcomponent extends Injector<ReconnectWifiDialog> {
	interface ReconnectWifiSubcomponentFactory extends Injector.Factory<ReconnectWifiDialog> {}
}
