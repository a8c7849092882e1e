/*
 * Assigns the given Detector to the gatewayType field of GatewayRestartActivity.
 */
package com.valsaro.homeisq.activity;

import app.hsi.Detector;

public final class GatewayRestartActivityInjector {

  public static void injectDeviceStatusChecker(GatewayRestartActivity instance, Detector deviceStatusChecker) {
    instance.gatewayType = deviceStatusChecker;
  }
}
