/*
 * Assigns the WifiScanner that ElsaRioPlugInActivity.getConnected calls to its elsaRioController
 * field.
 */
package com.valsaro.homeisq.activity;

import app.presenter.WifiScanner;

public final class ElsaRioPlugInActivityInjector {

  public static void injectElsaRioController(ElsaRioPlugInActivity instance,
                                                 WifiScanner controller) {
    instance.elsaRioController = controller;
  }
}
