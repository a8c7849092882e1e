/*
 * An ArrayList of NeighborsObject entries that adds its own equality, hashing and text form. The
 * size, contains, indexOf, lastIndexOf, remove and removeAt overrides only forward to ArrayList.
 */
package app.gateway2

import java.util.ArrayList
import java.util.Objects

class NeighborList() : ArrayList<NeighborsObject>() {
    private fun toIndentedString(o: Any?): String {
        return if (o == null) {
            "null"
        } else {
            // Indents every continuation line by four spaces, so nested text lines up under the
            // header.
            o.toString().replace("\n","\n    ")
        }
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }

        // A plain ArrayList holding the same elements is not equal here, because javaClass
        // differs.
        if (obj == null || javaClass != obj.javaClass) {
            return false
        }
        
        if (!super.equals(obj)) {
            return false
        }
        
        return true
    }

    override fun hashCode(): Int {
        // Wraps the list's hash in Objects.hash, so lists with equal elements in the same order
        // still hash alike.
        return Objects.hash(super.hashCode())
    }

    override fun toString(): String {

        val sb = StringBuilder()
        sb.append("class NeighborsObject {\n")
        sb.append("    ").append(toIndentedString(super.toString())).append("\n")
        sb.append("}")
        return sb.toString()
    }

    override val size: Int
        get() = super.size

    override fun contains(element: NeighborsObject): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: NeighborsObject): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: NeighborsObject): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: NeighborsObject): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): NeighborsObject {
        return super.removeAt(index)
    }
}
