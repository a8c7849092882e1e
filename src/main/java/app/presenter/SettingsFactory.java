package app.presenter;

import app.gateway.StatusCollector;
import app.di.Factory;
import javax.inject.Provider;

/**
 * Builds StatusPresenter instances from a StatusCollector provider.
 */
public final class SettingsFactory implements Factory<StatusPresenter> {
  private final Provider<StatusCollector> provider;

  public SettingsFactory(Provider<StatusCollector> provider) {
    this.provider = provider;
  }

  @Override
  public StatusPresenter get() {
    // Asks the provider again on every call.
    return newInstance(provider.get());
  }

  public static SettingsFactory create(Provider<StatusCollector> provider) {
    return new SettingsFactory(provider);
  }

  public static StatusPresenter newInstance(StatusCollector statusCollector) {
    return new StatusPresenter(statusCollector);
  }
}
