package s9;

/**
 * Internal marker interface for factories.
 *
 * @param <T> the type of object this factory provides
 *
 */
public interface d_2<T> extends javax.inject.Provider<T> {}
