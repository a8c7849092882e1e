/*
 * Assigns the given WifiScanner directly to the connectionChecker field of an
 * ElsaRioAskeyActivity.
 */
package com.valsaro.homeisq.activity;

import app.presenter.WifiScanner;

/**
 * Sets the scanner on ElsaRioAskeyActivity.
 */
public final class ElsaRioAskeyActivityInjector {

  public static void injectElsaRioController(ElsaRioAskeyActivity instance,
                                                 WifiScanner controller) {
    instance.connectionChecker = controller;
  }
}
