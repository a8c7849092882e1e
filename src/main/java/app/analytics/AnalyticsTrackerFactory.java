/*
 * Builds an AnalyticsTracker from five injected providers. create only stores the providers. Each
 * get() call asks every provider for a value and passes the values to newInstance, which calls the
 * AnalyticsTracker constructor directly, so each get() builds a new tracker.
 */
package app.analytics;

import android.content.Context;

import app.gateway.ClientApi;
import app.gateway.StatusApi;
import app.hsi.PreferenceStore;
import app.hsi.RouterGateway;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AnalyticsTrackerFactory implements Factory<AnalyticsTracker> {
  private final Provider<Context> contextProvider;

  /**
   * The field names do not match their types; this provider supplies a ClientApi, and the next two
   * supply a RouterGateway and a StatusApi.
   */
  private final Provider<ClientApi> locationClientProvider;

  private final Provider<RouterGateway> gatewayServiceProvider;

  private final Provider<StatusApi> deviceSessionProvider;

  private final Provider<PreferenceStore> settingsStoreProvider;

  public AnalyticsTrackerFactory(Provider<Context> contextProvider,
      Provider<ClientApi> locationClientProvider, Provider<RouterGateway> gatewayServiceProvider,
      Provider<StatusApi> deviceSessionProvider, Provider<PreferenceStore> settingsStoreProvider) {
    this.contextProvider = contextProvider;
    this.locationClientProvider = locationClientProvider;
    this.gatewayServiceProvider = gatewayServiceProvider;
    this.deviceSessionProvider = deviceSessionProvider;
    this.settingsStoreProvider = settingsStoreProvider;
  }

  public static AnalyticsTrackerFactory create(Provider<Context> contextProvider,
      Provider<ClientApi> locationClientProvider, Provider<RouterGateway> gatewayServiceProvider,
      Provider<StatusApi> deviceSessionProvider, Provider<PreferenceStore> settingsStoreProvider) {
    return new AnalyticsTrackerFactory(contextProvider, locationClientProvider,
        gatewayServiceProvider, deviceSessionProvider, settingsStoreProvider);
  }

  /**
   * Builds a tracker from values already in hand without using any provider; get delegates here,
   * so both paths pass the arguments in the same order.
   */
  public static AnalyticsTracker newInstance(Context context, ClientApi locationClient,
      RouterGateway gatewayService, StatusApi deviceSession, PreferenceStore settingsStore) {
    return new AnalyticsTracker(context, locationClient, gatewayService, deviceSession,
        settingsStore);
  }

  @Override
  public AnalyticsTracker get() {
    // The providers are queried in constructor-argument order on every call, and an exception from
    // any of them stops the tracker from being built.
    return newInstance(contextProvider.get(), locationClientProvider.get(),
        gatewayServiceProvider.get(), deviceSessionProvider.get(), settingsStoreProvider.get());
  }
}
