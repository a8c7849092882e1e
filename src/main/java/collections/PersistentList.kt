/*
 * A list type whose changing operations each return a PersistentList rather than Unit or Boolean.
 * Its builder() gives a MutableList, and build() turns that back into a PersistentList.
 */
package collections

public interface PersistentList<out E> : ReadOnlyList<E>, ReadOnlyCollection<E> {
    public fun filter(predicate: (@UnsafeVariance E) -> Boolean): PersistentList<E>

    public fun removeAt(index: Int): PersistentList<E>

    public fun add(index: Int, element: @UnsafeVariance E): PersistentList<E>

    public fun add(element: @UnsafeVariance E): PersistentList<E>

    public fun addAll(elements: Collection<@UnsafeVariance E>): PersistentList<E>

    public fun builder(): PersistentListBuilder<@UnsafeVariance E>

    public fun remove(element: @UnsafeVariance E): PersistentList<E>

    public fun removeAll(elements: Collection<@UnsafeVariance E>): PersistentList<E>

    public fun set(index: Int, element: @UnsafeVariance E): PersistentList<E>

    public interface PersistentListBuilder<E> : MutableList<E>, MutableCollection<E> {
        fun build(): PersistentList<E>
    }
}
