/*
 * Assigns the DeviceBlockController to SignInActivity's signInController field.
 */
package com.valsaro.homeisq.activity;

import app.presenter.DeviceBlockController;

public final class SignInActivityInjector {

  public static void injectSignInController(SignInActivity instance,
                                            DeviceBlockController signInController) {
    instance.signInController = signInController;
  }
}
