/*
 * Supplies DeviceController instances through Dagger's Factory interface, each built around a
 * RouterGateway from the provider.
 */
package app.gateway;

import dagger.internal.Factory;
import app.hsi.RouterGateway;
import javax.inject.Provider;

public final class DeviceControllerFactory implements Factory<DeviceController> {
  private final Provider<RouterGateway> gatewayProvider;

  public DeviceControllerFactory(Provider<RouterGateway> gatewayProvider) {
    this.gatewayProvider = gatewayProvider;
  }

  public static DeviceControllerFactory create(Provider<RouterGateway> gatewayProvider) {
    return new DeviceControllerFactory(gatewayProvider);
  }

  public static DeviceController newInstance(RouterGateway gateway) {
    return new DeviceController(gateway);
  }

  /**
   * Each get makes a new controller with its own empty device list and no pending device.
   */
  @Override
  public DeviceController get() {
    return newInstance(gatewayProvider.get());
  }
}
