/*
 * Supplies PasswordType instances through Dagger's Factory interface, built from an
 * AdminSessionApi, a BleConnection and an ElsaRioController, in that constructor order.
 */
package app.gateway;

import dagger.internal.Factory;
import app.analytics.ElsaRioController;
import app.hsi.AdminSessionApi;
import app.hsi.BleConnection;
import javax.inject.Provider;

public final class SessionFactory implements Factory<PasswordType> {
  /**
   * The field names do not match the types they provide; the constructor order, not the names,
   * decides which value goes where.
   */
  private final Provider<AdminSessionApi> listenerProvider;

  private final Provider<BleConnection> settingsProvider;

  private final Provider<ElsaRioController> serviceProvider;

  public SessionFactory(
      Provider<AdminSessionApi> listenerProvider,
      Provider<BleConnection> settingsProvider,
      Provider<ElsaRioController> serviceProvider) {
    this.listenerProvider = listenerProvider;
    this.settingsProvider = settingsProvider;
    this.serviceProvider = serviceProvider;
  }

  public static SessionFactory create(
      Provider<AdminSessionApi> listenerProvider,
      Provider<BleConnection> settingsProvider,
      Provider<ElsaRioController> serviceProvider) {
    return new SessionFactory(listenerProvider, settingsProvider, serviceProvider);
  }

  public static PasswordType newInstance(
      AdminSessionApi listener, BleConnection settings, ElsaRioController service) {
    return new PasswordType(listener, settings, service);
  }

  /**
   * Each get reads all three providers and builds a new PasswordType.
   */
  @Override
  public PasswordType get() {
    return newInstance(listenerProvider.get(), settingsProvider.get(), serviceProvider.get());
  }
}
