/*
 * Injector typed to SetupPasswordFragment; its nested Factory is bound to the same fragment type.
 */
package com.valsaro.homeisq.application;

import inject.Injector;
import app.ui2.SetupPasswordFragment;

public interface SetupPasswordSubcomponent extends Injector<SetupPasswordFragment> {
    interface SetupPasswordSubcomponentFactory extends Injector.Factory<SetupPasswordFragment> {}
}
