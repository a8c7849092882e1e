package inject;

/**
 * Sets the dependencies of one kind of object. A Factory makes the injector for a given instance.
 */
public interface Injector<T> {
    void inject(T instance);

    interface Factory<T> {
        Injector<T> create(T instance);
    }
}
