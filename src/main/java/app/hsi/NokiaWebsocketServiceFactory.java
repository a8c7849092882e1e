/*
 * Dagger factory for NokiaWebsocketService. get() pulls the settings, router info and context from
 * their providers on every call and passes them to newInstance, so each call yields a separate
 * service with its own socket and retry count; create only stores the three providers.
 */
package app.hsi;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NokiaWebsocketServiceFactory implements Factory<NokiaWebsocketService> {
  private final Provider<AdminSessionApi> settingsProvider;

  private final Provider<NamedItem> routerInfoProvider;

  private final Provider<Context> contextProvider;

  public NokiaWebsocketServiceFactory(Provider<AdminSessionApi> settingsProvider,
      Provider<NamedItem> routerInfoProvider, Provider<Context> contextProvider) {
    this.settingsProvider = settingsProvider;
    this.routerInfoProvider = routerInfoProvider;
    this.contextProvider = contextProvider;
  }

  public static NokiaWebsocketServiceFactory create(Provider<AdminSessionApi> settingsProvider,
      Provider<NamedItem> routerInfoProvider, Provider<Context> contextProvider) {
    return new NokiaWebsocketServiceFactory(settingsProvider, routerInfoProvider, contextProvider);
  }

  /**
   * Direct construction path that get() uses; callers already holding the three values can call it
   * without providers.
   */
  public static NokiaWebsocketService newInstance(AdminSessionApi settings, NamedItem routerInfo,
      Context context) {
    return new NokiaWebsocketService(settings, routerInfo, context);
  }

  @Override
  public NokiaWebsocketService get() {
    return newInstance(settingsProvider.get(), routerInfoProvider.get(), contextProvider.get());
  }
}
