/*
 * Dagger factory that creates a SharedPreferencesStore from the Context its provider supplies.
 */
package app.hsi;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SharedPreferencesStoreFactory implements
    Factory<SharedPreferencesStore> {
  private final Provider<Context> contextProvider;

  public SharedPreferencesStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static SharedPreferencesStoreFactory create(Provider<Context> contextProvider) {
    return new SharedPreferencesStoreFactory(contextProvider);
  }

  public static SharedPreferencesStore newInstance(Context context) {
    return new SharedPreferencesStore(context);
  }

  @Override
  public SharedPreferencesStore get() {
    // Each call opens a new SharedPreferencesStore, with its own Editor, on the same preferences
    // file.
    return newInstance(contextProvider.get());
  }
}
