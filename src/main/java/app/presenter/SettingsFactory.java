/*
 * A StatusCollector is accepted because RouterInfoLoader's constructor takes a StatusApi, so
 * StatusCollector must be assignable to StatusApi.
 */
package app.presenter;

import app.gateway.StatusCollector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds RouterInfoLoader instances from a StatusCollector provider.
 */
public final class SettingsFactory implements Factory<RouterInfoLoader> {
  private final Provider<StatusCollector> provider;

  public SettingsFactory(Provider<StatusCollector> provider) {
    this.provider = provider;
  }

  @Override
  public RouterInfoLoader get() {
    // Resolves the provider on each call, so each get yields a new loader.
    return newInstance(provider.get());
  }

  public static SettingsFactory create(Provider<StatusCollector> provider) {
    return new SettingsFactory(provider);
  }

  public static RouterInfoLoader newInstance(StatusCollector statusCollector) {
    return new RouterInfoLoader(statusCollector);
  }
}
