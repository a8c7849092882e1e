/*
 * Dagger factory that builds a new AdminSession from the PreferenceStore its provider supplies.
 */
package app.hsi;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AdminSessionFactory implements Factory<AdminSession> {
  private final Provider<PreferenceStore> provider;

  public AdminSessionFactory(Provider<PreferenceStore> provider) {
    this.provider = provider;
  }

  public static AdminSessionFactory create(Provider<PreferenceStore> provider) {
    return new AdminSessionFactory(provider);
  }

  public static AdminSession newInstance(PreferenceStore store) {
    return new AdminSession(store);
  }

  @Override
  public AdminSession get() {
    // Each call asks the provider again and creates a fresh AdminSession, so any sharing comes
    // from how this factory is scoped.
    return newInstance(provider.get());
  }
}
