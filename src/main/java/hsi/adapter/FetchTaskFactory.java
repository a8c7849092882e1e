/*
 * A Dagger factory that builds the network manager class from four dependencies: a GatewayClient,
 * a WebsocketController, the admin session store and an ElsaRioController. get() pulls one fresh
 * value from each provider per call and passes them to newInstance, which constructs a new manager
 * each time; nothing is cached. of() creates the factory from the four providers.
 */
package hsi.adapter;

import app.analytics.ElsaRioController;
import app.hsi.AdminSessionApi;
import app.hsi.GatewayClient;
import app.hsi.WebsocketController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchTaskFactory implements Factory<NokiaNetworkManager> {
  private final Provider<GatewayClient> dataProvider;

  private final Provider<WebsocketController> statusProvider;

  private final Provider<AdminSessionApi> settingsProvider;

  private final Provider<ElsaRioController> healthProvider;

  public FetchTaskFactory(Provider<GatewayClient> dataProvider,
      Provider<WebsocketController> statusProvider, Provider<AdminSessionApi> settingsProvider,
      Provider<ElsaRioController> healthProvider) {
    this.dataProvider = dataProvider;
    this.statusProvider = statusProvider;
    this.settingsProvider = settingsProvider;
    this.healthProvider = healthProvider;
  }

  @Override
  public NokiaNetworkManager get() {
    // Arguments are passed in constructor order: data, status, settings, health. Reordering
    // providers here would hand the wrong object to a parameter of the same type only if the types
    // matched, so keep this order when adding dependencies.
    return newInstance(dataProvider.get(), statusProvider.get(), settingsProvider.get(), healthProvider.get());
  }

  public static FetchTaskFactory of(Provider<GatewayClient> dataProvider,
      Provider<WebsocketController> statusProvider, Provider<AdminSessionApi> settingsProvider,
      Provider<ElsaRioController> healthProvider) {
    return new FetchTaskFactory(dataProvider, statusProvider, settingsProvider, healthProvider);
  }

  public static NokiaNetworkManager newInstance(GatewayClient data, WebsocketController status,
      AdminSessionApi settings, ElsaRioController health) {
    return new NokiaNetworkManager(data, status, settings, health);
  }
}
