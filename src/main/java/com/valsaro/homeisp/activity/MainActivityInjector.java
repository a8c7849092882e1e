/*
 * Static setters that fill three fields of a MainActivity: an ElsaRioController into
 * deviceManager, a NetworkMonitor into updateChecker and an AdminSessionApi into setupStatus. Each
 * only assigns its field.
 */
package com.valsaro.homeisp.activity;

import app.analytics.NetworkMonitor;
import app.analytics.ElsaRioController;
import app.hsi.AdminSessionApi;

public final class MainActivityInjector {
  public static void injectDeviceHelper(MainActivity instance, ElsaRioController deviceHelper) {
    instance.deviceManager = deviceHelper;
  }

  public static void injectPreferences(MainActivity instance, NetworkMonitor preferences) {
    instance.updateChecker = preferences;
  }

  public static void injectNavigator(MainActivity instance, AdminSessionApi navigator) {
    instance.setupStatus = navigator;
  }
}
