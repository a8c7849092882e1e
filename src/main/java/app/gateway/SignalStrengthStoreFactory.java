/*
 * Supplies SignalStrengthStore instances through Dagger's Factory interface, each wrapping a
 * PreferenceStore from the provider.
 */
package app.gateway;

import dagger.internal.Factory;
import app.hsi.PreferenceStore;
import javax.inject.Provider;

public final class SignalStrengthStoreFactory implements Factory<SignalStrengthStore> {
  private final Provider<PreferenceStore> storeProvider;

  public SignalStrengthStoreFactory(Provider<PreferenceStore> storeProvider) {
    this.storeProvider = storeProvider;
  }

  public static SignalStrengthStoreFactory create(Provider<PreferenceStore> storeProvider) {
    return new SignalStrengthStoreFactory(storeProvider);
  }

  public static SignalStrengthStore newInstance(PreferenceStore store) {
    return new SignalStrengthStore(store);
  }

  /**
   * Reads the provider on every call, so each get returns a new store wrapper.
   */
  @Override
  public SignalStrengthStore get() {
    return newInstance(storeProvider.get());
  }
}
