/*
 * Wraps defaultFactory in a DefaultProvider without invoking it.
 */
package visitor

public fun <T> defaultProvider(defaultFactory: () -> T): DefaultProvider<T> {
    return DefaultProvider(defaultFactory)
}
