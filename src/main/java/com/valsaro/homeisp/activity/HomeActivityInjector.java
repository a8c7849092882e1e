/*
 * Static setters for a HomeActivity, storing an ElsaRioController in preferences and a
 * WifiSettingsController in wifiChecker; each only assigns one field.
 */
package com.valsaro.homeisp.activity;

import app.analytics.ElsaRioController;
import app.presenter.WifiSettingsController;

public final class HomeActivityInjector {
  public static void injectDeviceHelper(HomeActivity instance, ElsaRioController deviceHelper) {
    instance.preferences = deviceHelper;
  }
  public static void injectNavigator(HomeActivity instance, WifiSettingsController navigator) {
    instance.wifiChecker = navigator;
  }
}
