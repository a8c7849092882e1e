/*
 * Describes a schedule window as start and end time strings plus day names, all optional. The
 * overrides compare, hash and print daysOfWeek by its content, because a data class would compare
 * arrays by reference.
 */
package app.gateway2

data class Timeline(
    val startTime: String? = null,
    val endTime: String? = null,
    val daysOfWeek: Array<String>? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Timeline
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        // Two null arrays count as equal, but a null array never equals a non-null one, even an
        // empty one.
        if (daysOfWeek != null) {
            if (other.daysOfWeek == null) return false
            if (!daysOfWeek.contentEquals(other.daysOfWeek)) return false
        } else if (other.daysOfWeek != null) return false
        return true
    }

    override fun hashCode(): Int {
        // Multiplies by 31 at each step and counts a null part as 0, so timelines that are equal
        // by content hash alike.
        var result = startTime?.hashCode() ?: 0
        result = 31 * result + (endTime?.hashCode() ?: 0)
        result = 31 * result + (daysOfWeek?.contentHashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // contentToString accepts a null array and prints "null".
        return "Timeline(startTime=$startTime, endTime=$endTime, daysOfWeek=${daysOfWeek.contentToString()})"
    }

    enum class DayOfWeek {
        SUNDAY,
        MONDAY,
        TUESDAY,
        WEDNESDAY,
        THURSDAY,
        FRIDAY,
        SATURDAY
    }
}
