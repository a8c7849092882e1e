/*
 * Declares an Injector typed to ForgotPasswordStepTwoFragment, with a nested Factory bound to the
 * same fragment type.
 */
package com.valsaro.homeisq.application;

import inject.Injector;
import passwordreset.ForgotPasswordStepTwoFragment;

public interface ForgotPasswordStepTwoSubcomponent extends Injector<ForgotPasswordStepTwoFragment> {
    interface ForgotPasswordStepTwoSubcomponentFactory extends Injector.Factory<ForgotPasswordStepTwoFragment> {}
}
