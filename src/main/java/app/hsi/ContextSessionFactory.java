/*
 * Dagger factory that builds a ContextSession from an AdminSessionApi and an Android Context, each
 * taken from its own provider.
 */
package app.hsi;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContextSessionFactory implements Factory<ContextSession> {
  private final Provider<AdminSessionApi> sessionProvider;

  private final Provider<Context> contextProvider;

  public ContextSessionFactory(Provider<AdminSessionApi> sessionProvider,
      Provider<Context> contextProvider) {
    this.sessionProvider = sessionProvider;
    this.contextProvider = contextProvider;
  }

  public static ContextSessionFactory create(Provider<AdminSessionApi> sessionProvider,
      Provider<Context> contextProvider) {
    return new ContextSessionFactory(sessionProvider, contextProvider);
  }

  public static ContextSession newInstance(AdminSessionApi session, Context context) {
    return new ContextSession(session, context);
  }

  @Override
  public ContextSession get() {
    // Both providers are asked on each call and a new ContextSession is created; whether instances
    // are shared depends on how the providers are bound.
    return newInstance(sessionProvider.get(), contextProvider.get());
  }
}
