/*
 * Injector typed to SingleInputFragment; its nested Factory is bound to the same fragment type.
 */
package com.valsaro.homeisq.application;

import inject.Injector;
import app.elsario.SingleInputFragment;

public interface SingleInputSubcomponent extends Injector<SingleInputFragment> {

	interface SingleInputSubcomponentFactory extends Injector.Factory<SingleInputFragment> {}
}
