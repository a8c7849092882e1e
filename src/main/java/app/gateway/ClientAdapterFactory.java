/*
 * Supplies ClientAdapter instances through Dagger's Factory interface: create wraps a
 * RouterGateway provider, and newInstance builds an adapter from a gateway already in hand.
 */
package app.gateway;

import dagger.internal.Factory;
import app.hsi.RouterGateway;
import javax.inject.Provider;

public final class ClientAdapterFactory implements Factory<ClientAdapter> {
  private final Provider<RouterGateway> serviceProvider;

  public ClientAdapterFactory(Provider<RouterGateway> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static ClientAdapterFactory create(Provider<RouterGateway> serviceProvider) {
    return new ClientAdapterFactory(serviceProvider);
  }

  public static ClientAdapter newInstance(RouterGateway service) {
    return new ClientAdapter(service);
  }

  /**
   * Asks the provider for a gateway on every call, so each get returns a new adapter.
   */
  @Override
  public ClientAdapter get() {
    return newInstance(serviceProvider.get());
  }
}
