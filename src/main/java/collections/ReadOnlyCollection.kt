/*
 * Declares no members, and it only marks a Collection as read-only.
 */
package collections

public interface ReadOnlyCollection<out E> : Collection<E>
