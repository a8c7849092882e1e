/*
 * Static setter that fills JoinNetworkFragment's joinController field with a PairWriter.
 */
package app.elsario;

import app.presenter.PairWriter;

public final class JoinNetworkFieldSetter {

  public static void setController(JoinNetworkFragment instance, PairWriter value) {
    instance.joinController = value;
  }
}
