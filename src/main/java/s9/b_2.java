package s9;

/**
 * A factory that forwards to a delegate provider which is set once after construction.
 * This makes it possible to build a graph of objects with cyclic dependencies.
 */
public final class b_2<T> implements d_2<T> {
  private javax.inject.Provider<T> a;

  /**
   * The delegate can be set exactly once, and a second call throws. delegateFactory must be a b_2,
   * or the cast fails.
   */
  public static <T> void a(javax.inject.Provider<T> delegateFactory, javax.inject.Provider<T> delegate) {
    dagger.internal.Preconditions.checkNotNull(delegate);
    b_2<T> asDelegateFactory = (b_2<T>) delegateFactory;
    if (asDelegateFactory.a != null) {
      throw new IllegalStateException();
    }
    asDelegateFactory.a = delegate;
  }

  @Override
  public T get() {
    if (a == null) {
      throw new IllegalStateException();
    }
    return a.get();
  }
}
