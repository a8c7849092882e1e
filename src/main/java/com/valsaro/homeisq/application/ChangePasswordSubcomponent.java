/*
 * Injector typed to ChangePasswordFragment; its nested Factory is bound to the same fragment type.
 */
package com.valsaro.homeisq.application;

import inject.Injector;
import app.ui2.ChangePasswordFragment;

public interface ChangePasswordSubcomponent extends Injector<ChangePasswordFragment> {
    interface ChangePasswordSubcomponentFactory extends Injector.Factory<ChangePasswordFragment> {}
}
