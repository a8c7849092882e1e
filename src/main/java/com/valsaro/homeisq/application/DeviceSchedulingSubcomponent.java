/*
 * Declares an Injector typed to DeviceSchedulingFragment, with a nested Factory bound to that same
 * fragment.
 */
package com.valsaro.homeisq.application;

import inject.Injector;
import app.ui2.DeviceSchedulingFragment;

public interface DeviceSchedulingSubcomponent extends Injector<DeviceSchedulingFragment> {
	interface DeviceSchedulingSubcomponentFactory extends Injector.Factory<DeviceSchedulingFragment> {}
}
