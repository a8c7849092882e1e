/*
 * Static setters that fill three package-private fields of ChangeAdminPasswordFragment from
 * outside the instance: setNetworkStatus writes statusTracker, setDeviceController writes
 * presenter, and setRouterController writes networkRepository.
 */
package app.elsario;

import app.analytics.ElsaRioController;
import app.presenter.SetupController;
import app.presenter.SignalController;

public final class ConnectionFieldSetter {

  public static void setNetworkStatus(ChangeAdminPasswordFragment instance, ElsaRioController value) {
    instance.statusTracker = value;
  }

  public static void setDeviceController(ChangeAdminPasswordFragment instance, SetupController value) {
    instance.presenter = value;
  }

  public static void setRouterController(ChangeAdminPasswordFragment instance, SignalController value) {
    instance.networkRepository = value;
  }
}
