/*
 * Static setters for LandingActivity: the Detector goes into deviceStatusChecker and the
 * SettingsController into settingsController, each by direct assignment.
 */
package com.valsaro.homeisq.activity;

import app.hsi.Detector;
import app.presenter.SettingsController;

public final class LandingActivityInjector {

  public static void injectDeviceStatusChecker(LandingActivity instance, Detector deviceStatusChecker) {
    instance.deviceStatusChecker = deviceStatusChecker;
  }

  public static void injectLandingPresenter(LandingActivity instance,
                                            SettingsController landingPresenter) {
    instance.settingsController = landingPresenter;
  }
}
