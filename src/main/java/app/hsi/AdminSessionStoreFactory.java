/*
 * Dagger factory that builds an HsiApiService from an AdminSessionApi and a
 * SharedPreferencesStore, each taken from its own provider.
 */
package app.hsi;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AdminSessionStoreFactory implements Factory<HsiApiService> {
  private final Provider<AdminSessionApi> sessionProvider;

  private final Provider<SharedPreferencesStore> storeProvider;

  public AdminSessionStoreFactory(Provider<AdminSessionApi> sessionProvider,
      Provider<SharedPreferencesStore> storeProvider) {
    this.sessionProvider = sessionProvider;
    this.storeProvider = storeProvider;
  }

  public static AdminSessionStoreFactory create(Provider<AdminSessionApi> sessionProvider,
      Provider<SharedPreferencesStore> storeProvider) {
    return new AdminSessionStoreFactory(sessionProvider, storeProvider);
  }

  public static HsiApiService newInstance(AdminSessionApi session, SharedPreferencesStore store) {
    return new HsiApiService(session, store);
  }

  @Override
  public HsiApiService get() {
    // Both providers are asked on every call, session first and then store, and a new
    // HsiApiService is created each time; whether the session and store instances are shared
    // depends on how those providers are bound.
    return newInstance(sessionProvider.get(), storeProvider.get());
  }
}
