/*
 * Static setters that fill ReturningUserActivity fields by direct assignment, with no checks on
 * the arguments.
 */
package com.valsaro.homeisq.activity;

import app.analytics.ElsaRioController;
import app.presenter.RebootTimerApi;
import app.presenter.WifiSettingsController;

public final class ReturningUserActivityInjector {

  /**
   * The ElsaRioController is stored in analytics.
   */
  public static void injectSessionStore(ReturningUserActivity instance, ElsaRioController analytics) {
    instance.analytics = analytics;
  }

  /**
   * The RebootTimerApi is stored in firmwareState.
   */
  public static void injectUpdatePresenter(ReturningUserActivity instance,
                                           RebootTimerApi presenter) {
    instance.firmwareState = presenter;
  }

  /**
   * The WifiSettingsController is stored in startupChecker.
   */
  public static void injectHomePresenter(ReturningUserActivity instance,
                                         WifiSettingsController wifiSettingsController) {
    instance.startupChecker = wifiSettingsController;
  }
}
