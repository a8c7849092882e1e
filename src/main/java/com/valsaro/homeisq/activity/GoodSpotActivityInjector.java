package com.valsaro.homeisq.activity;

import app.analytics.ElsaRioController;
import app.presenter.SignalController;

/**
 * Sets dependencies on GoodSpotActivity fields.
 */
public final class GoodSpotActivityInjector {

  /**
   * The given controller is stored in setupPreferences.
   */
  public static void injectSessionStore(GoodSpotActivity instance,
                                        ElsaRioController modalManager) {
    instance.setupPreferences = modalManager;
  }

  /**
   * The SignalController is stored in spotFinder.
   */
  public static void injectSetupPresenter(GoodSpotActivity instance,
                                          SignalController setupSignPresenter) {
    instance.spotFinder = setupSignPresenter;
  }
}
