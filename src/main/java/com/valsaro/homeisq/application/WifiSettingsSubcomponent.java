/*
 * Injector typed to WifiSettingsFragment; its nested Factory is bound to the same fragment type.
 */
package com.valsaro.homeisq.application;

import inject.Injector;
import app.ui2.WifiSettingsFragment;

public interface WifiSettingsSubcomponent extends Injector<WifiSettingsFragment> {

	interface WifiSettingsSubcomponentFactory extends Injector.Factory<WifiSettingsFragment> {}
}
