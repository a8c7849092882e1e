/*
 * Static setters for a GoodSpotActivity, storing an ElsaRioController in setupPreferences and a
 * SignalController in spotFinder; each only assigns one field.
 */
package com.valsaro.homeisp.activity;

import app.analytics.ElsaRioController;
import app.presenter.SignalController;

public final class GoodSpotActivityInjector {
  public static void injectDeviceHelper(GoodSpotActivity instance, ElsaRioController deviceHelper) {
    instance.setupPreferences = deviceHelper;
  }

  public static void injectNavigator(GoodSpotActivity instance, SignalController navigator) {
    instance.spotFinder = navigator;
  }
}
