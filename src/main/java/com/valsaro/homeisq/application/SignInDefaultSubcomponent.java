/*
 * Injector typed to SignInDefaultFragment; its nested Factory is bound to the same fragment type.
 */
package com.valsaro.homeisq.application;

import inject.Injector;
import signin.SignInDefaultFragment;

public interface SignInDefaultSubcomponent extends Injector<SignInDefaultFragment> {
    interface SignInDefaultSubcomponentFactory extends Injector.Factory<SignInDefaultFragment> {}
}
