/*
 * Injector typed to DashboardFragment; its nested Factory takes the same fragment type.
 */
package com.valsaro.homeisq.application;

import inject.Injector;
import app.ui2.DashboardFragment;

public interface DashboardSubcomponent extends Injector<DashboardFragment> {
    interface DashboardSubcomponentFactory extends Injector.Factory<DashboardFragment> {}
}
