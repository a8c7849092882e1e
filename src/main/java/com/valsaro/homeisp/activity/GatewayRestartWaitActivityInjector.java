/*
 * Static setters for a GatewayRestartWaitActivity: a Detector goes into gatewayType and an
 * AccessController into restartService. Each just assigns its field.
 */
package com.valsaro.homeisp.activity;

import app.hsi.Detector;
import app.presenter.AccessController;

public final class GatewayRestartWaitActivityInjector {
  public static void injectLifecycleHelper(
      GatewayRestartWaitActivity instance, Detector lifecycleHelper) {
    instance.gatewayType = lifecycleHelper;
  }

  public static void injectStatusProvider(GatewayRestartWaitActivity instance, AccessController statusProvider) {
    instance.restartService = statusProvider;
  }
}
