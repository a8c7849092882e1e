/*
 * Static setters for a LandingActivity, storing a Detector in routerTypeProvider and a
 * SettingsController in authGateway; each only assigns one field.
 */
package com.valsaro.homeisp.activity;

import app.hsi.Detector;
import app.presenter.SettingsController;

public final class LandingActivityInjector {
  public static void injectLifecycleHelper(
      LandingActivity instance, Detector lifecycleHelper) {
    instance.routerTypeProvider = lifecycleHelper;
  }

  public static void injectNavigator(LandingActivity instance, SettingsController navigator) {
    instance.authGateway = navigator;
  }
}
