package app.presenter;

import app.gateway.ConfigService;
import app.gateway.WifiRouterApi;
import app.di.Factory;

public final class ConfigPresenterFactory implements Factory<ConfigPresenter> {
  /**
   * Gives access to the package-private ConfigPresenter constructor.
   */
  public static ConfigPresenter newInstance(ConfigService configService, WifiRouterApi appService) {
    return new ConfigPresenter(configService, appService);
  }
}
