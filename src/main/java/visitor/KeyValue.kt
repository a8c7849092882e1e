/*
 * A Compose modifier element that pairs a value with the DefaultProvider serving as its key.
 */
package visitor

public interface KeyValue<out T> : androidx.compose.ui.Modifier.Element {
    public val key: DefaultProvider<T>
    public val value: @UnsafeVariance T
}
