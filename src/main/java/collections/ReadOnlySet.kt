/*
 * Declares no members and marks a Set as a ReadOnlyCollection.
 */
package collections

public interface ReadOnlySet<out E> : Set<E>, ReadOnlyCollection<E>
