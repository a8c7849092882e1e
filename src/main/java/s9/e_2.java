/*
 * Holds one non-null instance passed to a(), and get() returns that same instance on every call.
 */
package s9;

public final class e_2<T> implements d_2<T>, dagger.Lazy<T> {
  private static final e_2<Object> b = new e_2<Object>(null);

  public static <T> d_2<T> a(T instance) {
    return new e_2<T>(dagger.internal.Preconditions.checkNotNull(instance, "instance cannot be null"));
  }

  private final T a;

  private e_2(T instance) {
    this.a = instance;
  }

  @Override
  public T get() {
    return a;
  }
}
