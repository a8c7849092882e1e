/*
 * Static setters that place a Detector and a WifiScanner into an ElsaRioActivity's package-private
 * routerTypeProvider and stepFragment fields respectively.
 */
package com.valsaro.homeisp.activity;

import app.hsi.Detector;
import app.presenter.WifiScanner;

public final class ElsaRioActivityInjector {
  public static void injectLifecycleHelper(
      ElsaRioActivity instance, Detector lifecycleHelper) {
    instance.routerTypeProvider = lifecycleHelper;
  }

  public static void injectNavigator(ElsaRioActivity instance, WifiScanner navigator) {
    instance.stepFragment = navigator;
  }
}
