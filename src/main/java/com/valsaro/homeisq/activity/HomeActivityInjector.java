package com.valsaro.homeisq.activity;

import app.analytics.ElsaRioController;
import app.presenter.WifiSettingsController;

/**
 * Sets dependencies on HomeActivity fields.
 */
public final class HomeActivityInjector {

  /**
   * The given controller is stored in elsaRioController.
   */
  public static void injectSessionStore(HomeActivity instance, ElsaRioController modalManager) {
    instance.elsaRioController = modalManager;
  }

  /**
   * The Wi-Fi settings controller is stored in wifiSettingsController.
   */
  public static void injectHomePresenter(HomeActivity instance,
                                         WifiSettingsController wifiSettingsController) {
    instance.wifiSettingsController = wifiSettingsController;
  }
}
