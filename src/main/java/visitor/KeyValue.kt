package visitor

public interface KeyValue<out T> : n0.f_2.c_2 {
    /**
     * The key's factory produces the same type T as value.
     */
    public val key: DefaultProvider<T>
    public val value: @UnsafeVariance T
}
