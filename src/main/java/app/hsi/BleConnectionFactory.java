/*
 * Dagger factory that creates a BleConnectionImpl from the Android Context its provider supplies.
 */
package app.hsi;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BleConnectionFactory implements Factory<BleConnectionImpl> {
  private final Provider<Context> contextProvider;

  public BleConnectionFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static BleConnectionFactory create(Provider<Context> contextProvider) {
    return new BleConnectionFactory(contextProvider);
  }

  public static BleConnectionImpl newInstance(Context context) {
    return new BleConnectionImpl(context);
  }

  @Override
  public BleConnectionImpl get() {
    // Each call makes a fresh BleConnectionImpl, with its own adapter lookup and no open
    // connection.
    return newInstance(contextProvider.get());
  }
}
