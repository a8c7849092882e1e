/*
 * Static setters for ElsaRioActivity: the Detector goes into eventLogger and the WifiScanner into
 * connectionChecker, each by direct field assignment.
 */
package com.valsaro.homeisq.activity;

import app.hsi.Detector;
import app.presenter.WifiScanner;

/**
 * Sets dependencies on ElsaRioActivity fields.
 */
public final class ElsaRioActivityInjector {

  public static void injectDeviceStatusChecker(ElsaRioActivity instance, Detector eventLogger) {
    instance.eventLogger = eventLogger;
  }

  public static void injectElsaRioController(ElsaRioActivity instance,
                                                 WifiScanner controller) {
    instance.connectionChecker = controller;
  }
}
