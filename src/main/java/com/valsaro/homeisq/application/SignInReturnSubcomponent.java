/*
 * Injector typed to SignInReturnFragment; its nested Factory is bound to the same fragment type.
 */
package com.valsaro.homeisq.application;

import inject.Injector;
import signin.SignInReturnFragment;

public interface SignInReturnSubcomponent extends Injector<SignInReturnFragment> {
    interface SignInReturnSubcomponentFactory extends Injector.Factory<SignInReturnFragment> {}
}
