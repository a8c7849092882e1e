/*
 * Dagger factory producing NokiaGatewayClient. get() reads the settings, preference store and
 * context from their providers at call time and constructs a new client through newInstance;
 * create only wraps the three providers, and newInstance lets callers with the values at hand skip
 * the providers.
 */
package app.hsi;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionFactory implements Factory<NokiaGatewayClient> {
  private final Provider<AdminSessionApi> settingsProvider;

  private final Provider<PreferenceStore> configProvider;

  private final Provider<Context> contextProvider;

  public SessionFactory(Provider<AdminSessionApi> settingsProvider,
      Provider<PreferenceStore> configProvider, Provider<Context> contextProvider) {
    this.settingsProvider = settingsProvider;
    this.configProvider = configProvider;
    this.contextProvider = contextProvider;
  }

  public static SessionFactory create(Provider<AdminSessionApi> settingsProvider,
      Provider<PreferenceStore> configProvider, Provider<Context> contextProvider) {
    return new SessionFactory(settingsProvider, configProvider, contextProvider);
  }

  public static NokiaGatewayClient newInstance(AdminSessionApi settings, PreferenceStore config,
      Context context) {
    return new NokiaGatewayClient(settings, config, context);
  }

  @Override
  public NokiaGatewayClient get() {
    return newInstance(settingsProvider.get(), configProvider.get(), contextProvider.get());
  }
}
