/*
 * Static setter storing a WifiScanner in an ElsaRioAskeyActivity's accountChecker field.
 */
package com.valsaro.homeisp.activity;

import app.presenter.WifiScanner;

public final class ElsaRioAskeyActivityInjector {
  public static void injectNavigator(
      ElsaRioAskeyActivity instance, WifiScanner navigator) {
    instance.accountChecker = navigator;
  }
}
