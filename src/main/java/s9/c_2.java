/*
 * Memoizes the first value from a wrapped provider, using double-checked locking on the volatile
 * field b. The sentinel c marks "not yet computed"; after the first get() stores a result, the
 * provider reference is dropped. The factories a() and b() return the argument itself when it is
 * already lazy or already a c_2, which avoids wrapping twice.
 */
package s9;

/**
 * A wrapping provider that memoizes a scoped value from another provider.
 */
public final class c_2<T> implements javax.inject.Provider<T>, dagger.Lazy<T> {
  private static final Object c = new Object();

  private volatile javax.inject.Provider<T> a;
  private volatile Object b = c;

  private c_2(javax.inject.Provider<T> provider) {
    this.a = provider;
  }

  @SuppressWarnings("unchecked")
  public static <P extends javax.inject.Provider<T>, T> dagger.Lazy<T> a(P provider) {
    if (provider instanceof dagger.Lazy) {
      return (dagger.Lazy<T>) provider;
    }
    return new c_2<T>(dagger.internal.Preconditions.checkNotNull(provider));
  }

  @SuppressWarnings("unchecked")
  public static <P extends javax.inject.Provider<T>, T> javax.inject.Provider<T> b(P provider) {
    dagger.internal.Preconditions.checkNotNull(provider);
    if (provider instanceof c_2) {
      return provider;
    }
    return new c_2<T>(provider);
  }

  /**
   * If the provider re-entered get() recursively and stored a different value, this throws; a
   * matching value or the sentinel is accepted.
   */
  private static Object c(Object first, Object second) {
    if ((first != c) && (first != second)) {
      throw new IllegalStateException("Scoped provider was invoked recursively returning "
          + "different results: " + first + " & " + second + ". This is likely due to a "
          + "circular dependency.");
    }
    return second;
  }

  @SuppressWarnings("unchecked")
  @Override
  public T get() {
    Object result = b;
    if (result == c) {
      synchronized (this) {
        result = b;
        if (result == c) {
          result = a.get();
          b = c(b, result);
          // Releasing the provider lets it be garbage collected once its value is cached.
          a = null;
        }
      }
    }
    return (T) result;
  }
}
