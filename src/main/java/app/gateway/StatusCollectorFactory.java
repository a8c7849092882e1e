/*
 * Supplies StatusCollector instances through Dagger's Factory interface from a RouterGateway
 * provider and a SharedPreferencesStore provider, passed in that order.
 */
package app.gateway;

import dagger.internal.Factory;
import app.hsi.RouterGateway;
import app.hsi.SharedPreferencesStore;
import javax.inject.Provider;

public final class StatusCollectorFactory implements Factory<StatusCollector> {
  private final Provider<RouterGateway> serviceProvider;

  private final Provider<SharedPreferencesStore> statusStoreProvider;

  public StatusCollectorFactory(
      Provider<RouterGateway> serviceProvider,
      Provider<SharedPreferencesStore> statusStoreProvider) {
    this.serviceProvider = serviceProvider;
    this.statusStoreProvider = statusStoreProvider;
  }

  public static StatusCollectorFactory create(
      Provider<RouterGateway> serviceProvider,
      Provider<SharedPreferencesStore> statusStoreProvider) {
    return new StatusCollectorFactory(serviceProvider, statusStoreProvider);
  }

  public static StatusCollector newInstance(
      RouterGateway service, SharedPreferencesStore statusStore) {
    return new StatusCollector(service, statusStore);
  }

  /**
   * Both providers are read on every call, so each get returns a new collector.
   */
  @Override
  public StatusCollector get() {
    return newInstance(serviceProvider.get(), statusStoreProvider.get());
  }
}
