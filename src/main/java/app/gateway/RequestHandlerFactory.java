/*
 * Supplies RequestHandler instances through Dagger's Factory interface, each built around a
 * RouterGateway.
 */
package app.gateway;

import dagger.internal.Factory;
import app.hsi.RouterGateway;
import javax.inject.Provider;

public final class RequestHandlerFactory implements Factory<RequestHandler> {
  private final Provider<RouterGateway> gatewayProvider;

  public RequestHandlerFactory(Provider<RouterGateway> gatewayProvider) {
    this.gatewayProvider = gatewayProvider;
  }

  public static RequestHandlerFactory create(Provider<RouterGateway> gatewayProvider) {
    return new RequestHandlerFactory(gatewayProvider);
  }

  public static RequestHandler newInstance(RouterGateway gateway) {
    return new RequestHandler(gateway);
  }

  /**
   * Reads the provider on every call, so each get returns a new handler.
   */
  @Override
  public RequestHandler get() {
    return newInstance(gatewayProvider.get());
  }
}
