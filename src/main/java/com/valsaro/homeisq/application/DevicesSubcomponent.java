/*
 * Injector typed to DevicesFragment; its nested Factory takes the same fragment type.
 */
package com.valsaro.homeisq.application;

import inject.Injector;
import app.ui2.DevicesFragment;

public interface DevicesSubcomponent extends Injector<DevicesFragment> {
	interface DevicesSubcomponentFactory extends Injector.Factory<DevicesFragment> {}
}
