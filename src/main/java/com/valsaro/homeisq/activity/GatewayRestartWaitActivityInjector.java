/*
 * Static setters for GatewayRestartWaitActivity: the Detector is assigned to gatewayType and the
 * AccessController to restartService, each by direct field assignment.
 */
package com.valsaro.homeisq.activity;

import app.hsi.Detector;
import app.presenter.AccessController;

public final class GatewayRestartWaitActivityInjector {

  public static void injectDeviceStatusChecker(GatewayRestartWaitActivity instance,
                                               Detector gatewayType) {
    instance.gatewayType = gatewayType;
  }

  public static void injectGatewayRestartPresenter(GatewayRestartWaitActivity instance,
                                                   AccessController presenter) {
    instance.restartService = presenter;
  }
}
