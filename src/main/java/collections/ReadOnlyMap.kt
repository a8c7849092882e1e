/*
 * The builder extends only Map, not MutableMap, and adds build() to return a ReadOnlyMap.
 */
package collections

public interface ReadOnlyMap<K, out V> : Map<K, V> {

    fun builder(): ReadOnlyMapBuilder<K, @UnsafeVariance V>

    interface ReadOnlyMapBuilder<K, V> : Map<K, V> {
        fun build(): ReadOnlyMap<K, V>
    }
}
