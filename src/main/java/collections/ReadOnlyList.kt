/*
 * Gives read-only lists a subList that returns a view over the original list rather than a copy,
 * and the view stays read-only.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // AbstractList's index checks are internal to the standard library

package collections

public interface ReadOnlyList<out E> : List<E>, ReadOnlyCollection<E> {

    override fun subList(fromIndex: Int, toIndex: Int): ReadOnlyList<E> = ReadOnlySubList(this, fromIndex, toIndex)
}

// Read-only view of the range [fromIndex, toIndex) of source
private class ReadOnlySubList<out E>(private val source: ReadOnlyList<E>, private val fromIndex: Int, private val toIndex: Int) :
    AbstractList<E>(), ReadOnlyList<E>  {
    override val size: Int
        get() = toIndex - fromIndex

    init {
        // Throws if the range falls outside source or if fromIndex exceeds toIndex.
        AbstractList.checkRangeIndexes(fromIndex, toIndex, source.size)
    }

    override fun subList(fromIndex: Int, toIndex: Int): ReadOnlyList<E> {
        AbstractList.checkRangeIndexes(fromIndex, toIndex, size)
        // Offsets nest onto the same source, so a view of [2,8) asked for [1,3) becomes [3,5) of
        // source.
        return ReadOnlySubList(source, this.fromIndex + fromIndex, this.fromIndex + toIndex)
    }

    override fun get(index: Int): E {
        AbstractList.checkElementIndex(index, size)
        return source[fromIndex + index]
    }
}
