/*
 * Static setters that fill three fields of an ElsaRioPasswordActivity: an ElsaRioController into
 * analyticsTracker, a SecurityController into passwordService and a SignalController into
 * setupFlow. Each only assigns its field, so a repeat call replaces the value.
 */
package com.valsaro.homeisp.activity;

import app.analytics.ElsaRioController;
import app.presenter.SecurityController;
import app.presenter.SignalController;

public final class ElsaRioPasswordActivityInjector {
  public static void injectDeviceHelper(ElsaRioPasswordActivity instance, ElsaRioController deviceHelper) {
    instance.analyticsTracker = deviceHelper;
  }

  public static void injectPreferences(ElsaRioPasswordActivity instance, SecurityController preferences) {
    instance.passwordService = preferences;
  }

  public static void injectNavigator(ElsaRioPasswordActivity instance, SignalController navigator) {
    instance.setupFlow = navigator;
  }
}
