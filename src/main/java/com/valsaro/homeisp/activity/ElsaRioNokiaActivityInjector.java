/*
 * Static setter that stores an ElsaRioController in the presenter field of an
 * ElsaRioNokiaActivity.
 */
package com.valsaro.homeisp.activity;

import app.analytics.ElsaRioController;

public final class ElsaRioNokiaActivityInjector {
  public static void injectDeviceHelper(ElsaRioNokiaActivity instance, ElsaRioController deviceHelper) {
    instance.presenter = deviceHelper;
  }
}
