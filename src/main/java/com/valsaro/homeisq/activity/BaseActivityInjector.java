/*
 * Sets the sessionManager field that BaseActivity.onPositive uses to log out.
 */
package com.valsaro.homeisq.activity;

import app.hsi.RouterGateway;

public final class BaseActivityInjector {

  public static void injectSessionManager(BaseActivity instance, RouterGateway sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
