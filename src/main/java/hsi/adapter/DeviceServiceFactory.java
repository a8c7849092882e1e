/*
 * A Dagger factory that produces an HsiAdapter from a NetworkCallbacks API, the admin session
 * store and an ElsaRioController. get() takes one value from each provider on every call and
 * builds a new adapter through newInstance. of() wraps the three providers, and newInstance builds
 * directly from concrete dependencies when no providers are involved.
 */
package hsi.adapter;

import app.analytics.ElsaRioController;
import app.hsi.AdminSessionApi;
import app.hsi.NetworkCallbacks;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceServiceFactory implements Factory<HsiAdapter> {
  private final Provider<NetworkCallbacks> apiProvider;

  private final Provider<AdminSessionApi> settingsProvider;

  private final Provider<ElsaRioController> healthProvider;

  public DeviceServiceFactory(Provider<NetworkCallbacks> apiProvider,
      Provider<AdminSessionApi> settingsProvider,
      Provider<ElsaRioController> healthProvider) {
    this.apiProvider = apiProvider;
    this.settingsProvider = settingsProvider;
    this.healthProvider = healthProvider;
  }

  @Override
  public HsiAdapter get() {
    // The argument order must match the HsiAdapter constructor: api, settings, then health.
    return newInstance(apiProvider.get(), settingsProvider.get(), healthProvider.get());
  }

  public static DeviceServiceFactory of(Provider<NetworkCallbacks> apiProvider,
      Provider<AdminSessionApi> settingsProvider,
      Provider<ElsaRioController> healthProvider) {
    return new DeviceServiceFactory(apiProvider, settingsProvider, healthProvider);
  }

  public static HsiAdapter newInstance(NetworkCallbacks api, AdminSessionApi settings,
      ElsaRioController health) {
    return new HsiAdapter(api, settings, health);
  }
}
