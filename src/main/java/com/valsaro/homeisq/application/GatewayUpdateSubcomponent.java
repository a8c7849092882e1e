/*
 * Injector typed to GatewayUpdateFragment; its nested Factory is bound to the same fragment type.
 */
package com.valsaro.homeisq.application;

import inject.Injector;
import app.ui2.GatewayUpdateFragment;

public interface GatewayUpdateSubcomponent extends Injector<GatewayUpdateFragment> {
	interface GatewayUpdateSubcomponentFactory extends Injector.Factory<GatewayUpdateFragment> {}
}
