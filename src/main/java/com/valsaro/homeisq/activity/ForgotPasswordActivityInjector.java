/*
 * Assigns the ForgotPasswordPresenter to the accountService field of ForgotPasswordActivity.
 */
package com.valsaro.homeisq.activity;

import app.presenter.ForgotPasswordPresenter;

public final class ForgotPasswordActivityInjector {

  public static void injectPresenter(ForgotPasswordActivity instance, ForgotPasswordPresenter presenter) {
    instance.accountService = presenter;
  }
}
