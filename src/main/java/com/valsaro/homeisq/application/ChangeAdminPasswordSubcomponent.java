/*
 * Declares an Injector typed to ChangeAdminPasswordFragment, with a nested Factory bound to the
 * same fragment type.
 */
package com.valsaro.homeisq.application;

import inject.Injector;
import app.elsario.ChangeAdminPasswordFragment;

public interface ChangeAdminPasswordSubcomponent extends Injector<ChangeAdminPasswordFragment> {
    interface ChangeAdminPasswordSubcomponentFactory extends Injector.Factory<ChangeAdminPasswordFragment> {}
}
