/*
 * Static setter storing a DeviceBlockController in a SignInActivity's signInService field.
 */
package com.valsaro.homeisp.activity;

import app.presenter.DeviceBlockController;

public final class SignInActivityInjector {
  public static void injectNavigator(SignInActivity instance, DeviceBlockController navigator) {
    instance.signInService = navigator;
  }
}
