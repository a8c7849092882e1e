/*
 * Holds uptime, local time, zone and daylight savings; toString labels it Time, not TimeInfo.
 */
package app.gateway2

data class TimeInfo(
    val upTime: Int,
    val localTime: Int,
    val localTimeZone: String,
    val daylightSavings: DaylightSavings
) {
    override fun toString(): String {
        return "Time(upTime=$upTime, localTime=$localTime, localTimeZone=$localTimeZone, daylightSavings=$daylightSavings)"
    }
}
