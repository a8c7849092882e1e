package com.valsaro.homeisq.activity;

import app.analytics.ElsaRioController;
import app.presenter.SignalController;

/**
 * Sets dependencies on GoodSpotActivity fields.
 */
public final class GoodSpotActivityInjector {

  /**
   * The given controller is stored in elsaRioController.
   */
  public static void injectSessionStore(GoodSpotActivity instance,
                                        ElsaRioController modalManager) {
    instance.elsaRioController = modalManager;
  }

  /**
   * The SignalController is stored in signalController.
   */
  public static void injectSetupPresenter(GoodSpotActivity instance,
                                          SignalController setupSignPresenter) {
    instance.signalController = setupSignPresenter;
  }
}
