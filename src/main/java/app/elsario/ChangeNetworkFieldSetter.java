/*
 * Static setters that fill ChangeNetworkFragment's package-private networkStatus and
 * connectionController fields from outside the instance; onViewCreated needs both.
 */
package app.elsario;

import app.analytics.ElsaRioController;
import app.presenter.ConnectionController;

public final class ChangeNetworkFieldSetter {

  public static void setNetworkStatus(ChangeNetworkFragment instance, ElsaRioController value) {
    instance.networkStatus = value;
  }

  public static void setConnectionController(ChangeNetworkFragment instance, ConnectionController value) {
    instance.connectionController = value;
  }
}
