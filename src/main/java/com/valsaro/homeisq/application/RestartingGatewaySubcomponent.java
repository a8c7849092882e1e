/*
 * Declares an Injector typed to RestartingGatewayFragment, with a nested Factory bound to that
 * same fragment.
 */
package com.valsaro.homeisq.application;

import inject.Injector;
import app.ui2.RestartingGatewayFragment;

public interface RestartingGatewaySubcomponent extends Injector<RestartingGatewayFragment> {
	interface RestartingGatewaySubcomponentFactory extends Injector.Factory<RestartingGatewayFragment> {}
}
