package visitor

/**
 * Holds the factory of a default value; used as the key of a [KeyValue].
 */
public class DefaultProvider<out T>(defaultFactory: () -> @UnsafeVariance T) : FactoryHolder<T>(defaultFactory)
