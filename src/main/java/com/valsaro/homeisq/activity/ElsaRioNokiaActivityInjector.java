package com.valsaro.homeisq.activity;

import app.analytics.ElsaRioController;

/**
 * Sets the controller on ElsaRioNokiaActivity.
 */
public final class ElsaRioNokiaActivityInjector {

  /**
   * The ElsaRioController is stored in analytics.
   */
  public static void injectSessionStore(ElsaRioNokiaActivity instance, ElsaRioController modalManager) {
    instance.analytics = modalManager;
  }
}
