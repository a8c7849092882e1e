/*
 * Declares an Injector typed to SuccessUpToDateFragment, with a nested Factory bound to that same
 * fragment.
 */
package com.valsaro.homeisq.application;

import inject.Injector;
import app.ui2.SuccessUpToDateFragment;

public interface SuccessUpToDateSubcomponent extends Injector<SuccessUpToDateFragment> {
    interface SuccessUpToDateSubcomponentFactory extends Injector.Factory<SuccessUpToDateFragment> {}
}
