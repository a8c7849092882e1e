/*
 * Static setter that stores a RouterGateway in a BaseActivity's package-private session field.
 */
package com.valsaro.homeisp.activity;

import app.hsi.RouterGateway;

public final class BaseActivityInjector {
  public static void injectSession(BaseActivity instance, RouterGateway session) {
    instance.session = session;
  }
}
