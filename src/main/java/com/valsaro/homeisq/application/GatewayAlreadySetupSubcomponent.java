/*
 * Declares an Injector typed to GatewayAlreadySetupFragment, with a nested Factory bound to the
 * same fragment type.
 */
package com.valsaro.homeisq.application;

import inject.Injector;
import app.elsario.GatewayAlreadySetupFragment;

public interface GatewayAlreadySetupSubcomponent extends Injector<GatewayAlreadySetupFragment> {
    interface GatewayAlreadySetupSubcomponentFactory extends Injector.Factory<GatewayAlreadySetupFragment> {}
}
