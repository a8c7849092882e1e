/*
 * Injector typed to SupportFragment; its nested Factory takes the same fragment type.
 */
package com.valsaro.homeisq.application;

import inject.Injector;
import app.ui2.SupportFragment;

public interface SupportSubcomponent extends Injector<SupportFragment> {
    interface SupportSubcomponentFactory extends Injector.Factory<SupportFragment> {}
}
