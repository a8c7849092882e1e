/*
 * Injector typed to WifiUpdateFragment; its nested Factory takes the same fragment type.
 */
package com.valsaro.homeisq.application;

import inject.Injector;
import app.ui2.WifiUpdateFragment;

public interface WifiUpdateSubcomponent extends Injector<WifiUpdateFragment> {
	interface WifiUpdateSubcomponentFactory extends Injector.Factory<WifiUpdateFragment> {}
}
