/*
 * Dagger-style factory for DeviceInfoPresenter. It resolves the StatusApi provider on each get, so
 * each call yields a new presenter.
 */
package app.presenter;

import app.gateway.StatusApi;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DeviceInfoFactory implements Factory<DeviceInfoPresenter> {
  private final Provider<StatusApi> provider;

  public DeviceInfoFactory(Provider<StatusApi> provider) {
    this.provider = provider;
  }

  @Override
  public DeviceInfoPresenter get() {
    // Because the provider is resolved per call, the provider alone decides whether presenters
    // share one StatusApi.
    return newInstance(provider.get());
  }

  public static DeviceInfoFactory create(Provider<StatusApi> provider) {
    return new DeviceInfoFactory(provider);
  }

  /**
   * Builds a presenter directly, for callers that already hold a StatusApi.
   */
  public static DeviceInfoPresenter newInstance(StatusApi routerInfo) {
    return new DeviceInfoPresenter(routerInfo);
  }
}
