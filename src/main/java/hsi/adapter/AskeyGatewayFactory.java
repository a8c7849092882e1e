/*
 * A Dagger factory that builds the gateway adapter from three providers: the setup service, the
 * schedule client and the admin session store. get() asks each provider for a value on every call
 * and passes them to newInstance, which constructs a new adapter. of() is the static way to create
 * the factory from providers.
 */
package hsi.adapter;

import app.hsi.AdminSessionApi;
import app.hsi.SetupCallbacks;

import dagger.internal.Factory;

import javax.inject.Provider;

import parentalcontrol.ScheduleSync;

public final class AskeyGatewayFactory implements Factory<AskeyGateway> {
  private final Provider<SetupCallbacks> serviceProvider;

  private final Provider<ScheduleSync> clientProvider;

  private final Provider<AdminSessionApi> settingsProvider;

  public AskeyGatewayFactory(Provider<SetupCallbacks> serviceProvider,
      Provider<ScheduleSync> clientProvider, Provider<AdminSessionApi> settingsProvider) {
    this.serviceProvider = serviceProvider;
    this.clientProvider = clientProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public AskeyGateway get() {
    // Every call creates a new adapter, and no instance is cached in this class.
    return newInstance(serviceProvider.get(), clientProvider.get(), settingsProvider.get());
  }

  public static AskeyGatewayFactory of(Provider<SetupCallbacks> serviceProvider,
      Provider<ScheduleSync> clientProvider, Provider<AdminSessionApi> settingsProvider) {
    return new AskeyGatewayFactory(serviceProvider, clientProvider, settingsProvider);
  }

  public static AskeyGateway newInstance(SetupCallbacks service, ScheduleSync client,
      AdminSessionApi setting) {
    return new AskeyGateway(service, client, setting);
  }
}
