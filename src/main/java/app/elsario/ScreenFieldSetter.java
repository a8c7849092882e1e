package app.elsario;

import app.presenter.WifiScanner;

public final class ScreenFieldSetter {

  /**
   * Fills WifiScanScreen's presenter field with the given WifiScanner.
   */
  public static void setController(WifiScanScreen instance, WifiScanner value) {
    instance.presenter = value;
  }
}
