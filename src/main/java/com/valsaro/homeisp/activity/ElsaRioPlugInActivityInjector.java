/*
 * Static setter storing a WifiScanner in an ElsaRioPlugInActivity's connectionChecker field.
 */
package com.valsaro.homeisp.activity;

import app.presenter.WifiScanner;

public final class ElsaRioPlugInActivityInjector {
  public static void injectNavigator(
      ElsaRioPlugInActivity instance, WifiScanner navigator) {
    instance.connectionChecker = navigator;
  }
}
