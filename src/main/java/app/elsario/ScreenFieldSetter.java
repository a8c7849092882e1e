package app.elsario;

import app.presenter.WifiScanner;

public final class ScreenFieldSetter {

  /**
   * Fills ScanQrFailureFragment's presenter field with the given WifiScanner.
   */
  public static void setController(ScanQrFailureFragment instance, WifiScanner value) {
    instance.presenter = value;
  }
}
