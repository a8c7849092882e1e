/*
 * Wraps an optional schedules array, comparing and hashing it by array contents rather than
 * identity.
 */
package app.gateway2

data class ScheduleList(
    val schedules: Array<Schedules>? = null,
) {
    override fun equals(other: Any?): Boolean {
        return this === other || (other is ScheduleList && schedules.contentEquals(other.schedules))
    }

    override fun hashCode(): Int {
        return schedules.contentHashCode()
    }
}
