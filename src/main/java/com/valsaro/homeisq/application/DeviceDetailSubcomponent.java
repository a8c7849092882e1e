/*
 * Injector typed to DeviceDetailFragment; its nested Factory is bound to the same fragment type.
 */
package com.valsaro.homeisq.application;

import inject.Injector;
import app.ui2.DeviceDetailFragment;

public interface DeviceDetailSubcomponent extends Injector<DeviceDetailFragment> {
	interface DeviceDetailSubcomponentFactory extends Injector.Factory<DeviceDetailFragment> {}
}
