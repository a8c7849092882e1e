/*
 * Assigns the RebootTimerApi to OutOfDateFirmwareActivity's rebootTimerApi field.
 */
package com.valsaro.homeisq.activity;

import app.presenter.RebootTimerApi;

public final class OutOfDateFirmwareActivityInjector {

  public static void injectUpdatePresenter(OutOfDateFirmwareActivity instance, RebootTimerApi presenter) {
    instance.rebootTimerApi = presenter;
  }
}
