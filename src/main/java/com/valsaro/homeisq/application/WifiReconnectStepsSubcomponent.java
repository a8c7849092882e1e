/*
 * Declares an Injector typed to WifiReconnectStepsFragment, with a nested Factory bound to that
 * same fragment.
 */
package com.valsaro.homeisq.application;

import inject.Injector;
import app.elsario.WifiReconnectStepsFragment;

public interface WifiReconnectStepsSubcomponent extends Injector<WifiReconnectStepsFragment> {
    interface WifiReconnectStepsSubcomponentFactory extends Injector.Factory<WifiReconnectStepsFragment> {}
}
