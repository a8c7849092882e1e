package app.presenter;

import app.gateway.RouterInfo;
import app.di.Factory;
import javax.inject.Provider;

public final class DeviceInfoFactory implements Factory<DeviceInfoPresenter> {
  private final Provider<RouterInfo> provider;

  public DeviceInfoFactory(Provider<RouterInfo> provider) {
    this.provider = provider;
  }

  /**
   * Asks the provider again on every call.
   */
  @Override
  public DeviceInfoPresenter get() {
    return newInstance(provider.get());
  }

  public static DeviceInfoFactory create(Provider<RouterInfo> provider) {
    return new DeviceInfoFactory(provider);
  }

  /**
   * Builds a presenter directly, for callers that already hold a RouterInfo.
   */
  public static DeviceInfoPresenter newInstance(RouterInfo routerInfo) {
    return new DeviceInfoPresenter(routerInfo);
  }
}
