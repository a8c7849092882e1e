/*
 * Static setters that fill three fields of a ReturningUserActivity: an ElsaRioController into
 * deviceManager, a RebootTimerApi into firmwareChecker and a WifiSettingsController into
 * signInController. Each only assigns its field, so a repeat call replaces the value.
 */
package com.valsaro.homeisp.activity;

import app.analytics.ElsaRioController;
import app.presenter.RebootTimerApi;
import app.presenter.WifiSettingsController;

public final class ReturningUserActivityInjector {
  public static void injectDeviceHelper(ReturningUserActivity instance, ElsaRioController deviceHelper) {
    instance.deviceManager = deviceHelper;
  }

  public static void injectPreferences(ReturningUserActivity instance, RebootTimerApi preferences) {
    instance.firmwareChecker = preferences;
  }

  public static void injectNavigator(ReturningUserActivity instance, WifiSettingsController navigator) {
    instance.signInController = navigator;
  }
}
