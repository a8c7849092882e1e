package app.hsi;

import app.di.Factory;
import app.inject.Provider;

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
    return newInstance(provider.get());
  }
}
