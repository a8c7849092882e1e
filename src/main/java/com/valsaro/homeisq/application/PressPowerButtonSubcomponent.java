/*
 * Declares an Injector typed to PressPowerButtonFragment, with a nested Factory bound to that same
 * fragment.
 */
package com.valsaro.homeisq.application;

import inject.Injector;
import app.elsario.PressPowerButtonFragment;

public interface PressPowerButtonSubcomponent extends Injector<PressPowerButtonFragment> {
	interface PressPowerButtonSubcomponentFactory extends Injector.Factory<PressPowerButtonFragment> {}
}
