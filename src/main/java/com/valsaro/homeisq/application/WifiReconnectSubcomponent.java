/*
 * Injector typed to WifiReconnectFragment; its nested Factory is bound to the same fragment type.
 */
package com.valsaro.homeisq.application;

import inject.Injector;
import app.elsario.WifiReconnectFragment;

public interface WifiReconnectSubcomponent extends Injector<WifiReconnectFragment> {
	interface WifiReconnectSubcomponentFactory extends Injector.Factory<WifiReconnectFragment> {
	}
}
