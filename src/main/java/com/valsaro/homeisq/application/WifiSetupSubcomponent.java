/*
 * Injector typed to WifiSetupFragment; its nested Factory takes the same fragment type.
 */
package com.valsaro.homeisq.application;

import inject.Injector;
import app.ui2.WifiSetupFragment;

public interface WifiSetupSubcomponent extends Injector<WifiSetupFragment> {

  interface WifiSetupSubcomponentFactory extends Injector.Factory<WifiSetupFragment> {}
}
