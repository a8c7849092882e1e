/*
 * Static setters that assign dependencies straight onto ElsaRioPasswordActivity fields. Nothing is
 * checked, so a null argument leaves the field null.
 */
package com.valsaro.homeisq.activity;

import app.analytics.ElsaRioController;
import app.presenter.SecurityController;
import app.presenter.SignalController;

/**
 * Sets dependencies on ElsaRioPasswordActivity fields.
 */
public final class ElsaRioPasswordActivityInjector {

  /**
   * The ElsaRioController is stored in analytics.
   */
  public static void injectSessionStore(ElsaRioPasswordActivity instance,
                                        ElsaRioController modalManager) {
    instance.analytics = modalManager;
  }

  public static void injectPasswordPresenter(ElsaRioPasswordActivity instance,
                                             SecurityController passwordController) {
    // The SecurityController is stored in passwordService.
    instance.passwordService = passwordController;
  }

  public static void injectSetupPresenter(ElsaRioPasswordActivity instance,
                                          SignalController setupNamePresenter) {
    // The SignalController is stored in signalSettings.
    instance.signalSettings = setupNamePresenter;
  }
}
