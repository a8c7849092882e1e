/*
 * Static setters that put an ElsaRioController into wifiConnector and a WifiSettingsPresenter into
 * networkController on a ConnectToWiFiActivity.
 */
package com.valsaro.homeisq.activity;

import app.analytics.ElsaRioController;
import app.presenter.WifiSettingsPresenter;

public final class ConnectToWiFiActivityInjector {

  public static void injectSessionStore(ConnectToWiFiActivity instance, ElsaRioController connector) {
    instance.wifiConnector = connector;
  }

  public static void injectWifiPresenter(ConnectToWiFiActivity instance, WifiSettingsPresenter controller) {
    instance.networkController = controller;
  }
}
