/*
 * Holds a per-MAC access schedule and decides whether the current local time falls inside one of
 * its timelines. Equality and hashing compare timelines by content, and isBlockedBySchedule reads
 * isEnabled and timelines but not ban.
 */
package app.gateway2

import java.util.Calendar

data class Schedules(
    val mac: String,
    var isEnabled: Boolean,
    var ban: Boolean,
    var timelines: Array<Timeline>? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Schedules

        if (mac != other.mac) return false
        if (isEnabled != other.isEnabled) return false
        if (ban != other.ban) return false
        // Two schedules with null timelines are equal, but a null and an empty array are not.
        if (timelines != null) {
            if (other.timelines == null) return false
            if (!timelines.contentEquals(other.timelines)) return false
        } else if (other.timelines != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mac.hashCode()
        result = 31 * result + isEnabled.hashCode()
        result = 31 * result + ban.hashCode()
        result = 31 * result + (timelines?.contentHashCode() ?: 0)
        return result
    }

    /**
     * Returns true only when enabled and a timeline lists today with now strictly between its
     * start and end; for example 08:00 to 17:30 blocks at 12:00, while 22:00 to 06:00 never blocks
     * because the end comes before the start.
     */
    fun isBlockedBySchedule() : Boolean {
        if (!isEnabled)
            return false
        val now = Calendar.getInstance()
        val startTime = Calendar.getInstance()
        val endTime = Calendar.getInstance()
        // Copying now keeps its date, seconds and milliseconds, so only hour and minute change
        // below, and a time during the start or end minute itself equals the bound and is not
        // blocked.
        startTime.time = now.time
        endTime.time = now.time
        timelines?.forEach { timeline ->
            timeline.daysOfWeek?.forEach { day ->
                val dayOfWeek = Timeline.DayOfWeek.valueOf(day.uppercase())
                // Day ordinals are matched against Calendar.DAY_OF_WEEK, which starts at 1
                if (dayOfWeek.ordinal + 1 == now.get(Calendar.DAY_OF_WEEK)) {
                    // A timeline for today with a null start or end time throws
                    // NullPointerException here.
                    val timeStartTmp = timeline.startTime?.split(":")?.toTypedArray()
                    startTime.set(Calendar.HOUR_OF_DAY, timeStartTmp?.get(0)!!.toInt())
                    startTime.set(Calendar.MINUTE, timeStartTmp[1].toInt())
                    val timeEndTmp = timeline.endTime?.split(":")?.toTypedArray()
                    endTime.set(Calendar.HOUR_OF_DAY, timeEndTmp?.get(0)!!.toInt())
                    endTime.set(Calendar.MINUTE, timeEndTmp?.get(1)!!.toInt())
                    if (now.after(startTime) && now.before(endTime)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    override fun toString(): String {
        return "Schedules(mac=$mac, isEnabled=$isEnabled, ban=$ban, timelines=${timelines.contentToString()})"
    }

}
