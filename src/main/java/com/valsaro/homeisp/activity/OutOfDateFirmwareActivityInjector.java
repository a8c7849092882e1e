/*
 * Static setter that stores a RebootTimerApi in the firmwareChecker field of an
 * OutOfDateFirmwareActivity.
 */
package com.valsaro.homeisp.activity;

import app.presenter.RebootTimerApi;

public final class OutOfDateFirmwareActivityInjector {
  public static void injectNavigator(OutOfDateFirmwareActivity instance, RebootTimerApi navigator) {
    instance.firmwareChecker = navigator;
  }
}
