/*
 * Static setters that assign MainActivity's three dependencies directly to its fields, with no
 * checks on the arguments.
 */
package com.valsaro.homeisq.activity;

import app.analytics.NetworkMonitor;
import app.analytics.ElsaRioController;
import app.hsi.AdminSessionApi;

public final class MainActivityInjector {

  /**
   * The given controller is stored in elsaRioController.
   */
  public static void injectSessionStore(MainActivity instance, ElsaRioController modalManager) {
    instance.elsaRioController = modalManager;
  }

  /**
   * The NetworkMonitor is stored in networkMonitor.
   */
  public static void injectNetworkMonitor(MainActivity instance, NetworkMonitor networkMonitor) {
    instance.networkMonitor = networkMonitor;
  }

  /**
   * The AdminSessionApi is stored in adminSessionApi.
   */
  public static void injectMainPresenter(MainActivity instance, AdminSessionApi adminSession) {
    instance.adminSessionApi = adminSession;
  }
}
