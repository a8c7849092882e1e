/*
 * Dagger-style factory for ConfigPresenter. It holds the two providers and resolves them on each
 * get, so each call builds a new presenter from whatever instances the providers return at that
 * moment.
 */
package app.presenter;

import app.gateway.ConfigService;
import app.gateway.WifiRouterApi;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ConfigPresenterFactory implements Factory<ConfigPresenter> {
  private final Provider<ConfigService> configServiceProvider;

  private final Provider<WifiRouterApi> appServiceProvider;

  public ConfigPresenterFactory(Provider<ConfigService> configServiceProvider,
                                Provider<WifiRouterApi> appServiceProvider) {
    this.configServiceProvider = configServiceProvider;
    this.appServiceProvider = appServiceProvider;
  }

  public static ConfigPresenterFactory create(Provider<ConfigService> configServiceProvider,
                                              Provider<WifiRouterApi> appServiceProvider) {
    return new ConfigPresenterFactory(configServiceProvider, appServiceProvider);
  }

  @Override
  public ConfigPresenter get() {
    // Providers are resolved here rather than in the constructor, so creating the factory creates
    // neither dependency.
    return newInstance(configServiceProvider.get(), appServiceProvider.get());
  }

  /**
   * Static path for callers that already hold both instances; it can live here because the
   * presenter's constructor is package-private.
   */
  public static ConfigPresenter newInstance(ConfigService configService, WifiRouterApi appService) {
    return new ConfigPresenter(configService, appService);
  }
}
