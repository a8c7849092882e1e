package com.valsaro.homeisq.activity;

import app.analytics.ElsaRioController;
import app.presenter.WifiSettingsController;

/**
 * Sets dependencies on HomeActivity fields.
 */
public final class HomeActivityInjector {

  /**
   * The given controller is stored in preferences.
   */
  public static void injectSessionStore(HomeActivity instance, ElsaRioController modalManager) {
    instance.preferences = modalManager;
  }

  /**
   * The Wi-Fi settings controller is stored in wifiChecker.
   */
  public static void injectHomePresenter(HomeActivity instance,
                                         WifiSettingsController wifiSettingsController) {
    instance.wifiChecker = wifiSettingsController;
  }
}
