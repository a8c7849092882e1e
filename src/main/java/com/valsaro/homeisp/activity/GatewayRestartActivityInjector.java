/*
 * Static setter storing a Detector in a GatewayRestartActivity's gatewayType field.
 */
package com.valsaro.homeisp.activity;

import app.hsi.Detector;

public final class GatewayRestartActivityInjector {
  public static void injectHelper(
      GatewayRestartActivity instance, Detector helper) {
    instance.gatewayType = helper;
  }
}
