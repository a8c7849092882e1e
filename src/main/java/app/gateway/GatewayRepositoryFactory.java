/*
 * Supplies GatewayRepository instances through Dagger's Factory interface from a RouterGateway
 * provider and an AdminSessionApi provider, passed to the constructor in that order.
 */
package app.gateway;

import dagger.internal.Factory;
import app.hsi.AdminSessionApi;
import app.hsi.RouterGateway;
import javax.inject.Provider;

public final class GatewayRepositoryFactory implements Factory<GatewayRepository> {
  private final Provider<RouterGateway> serviceProvider;

  private final Provider<AdminSessionApi> handlerProvider;

  public GatewayRepositoryFactory(
      Provider<RouterGateway> serviceProvider, Provider<AdminSessionApi> handlerProvider) {
    this.serviceProvider = serviceProvider;
    this.handlerProvider = handlerProvider;
  }

  public static GatewayRepositoryFactory create(
      Provider<RouterGateway> serviceProvider, Provider<AdminSessionApi> handlerProvider) {
    return new GatewayRepositoryFactory(serviceProvider, handlerProvider);
  }

  public static GatewayRepository newInstance(RouterGateway service, AdminSessionApi handler) {
    return new GatewayRepository(service, handler);
  }

  /**
   * Both providers are read on each get, and the new repository builds its FieldStore at once from
   * the gateway's current type.
   */
  @Override
  public GatewayRepository get() {
    return newInstance(serviceProvider.get(), handlerProvider.get());
  }
}
