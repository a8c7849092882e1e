/*
 * Holds optional latitude and longitude as exact BigDecimal values; toString labels the object
 * GPS.
 */
package app.gateway2

import java.math.BigDecimal

data class GpsLocation(
    val latitude: BigDecimal? = null,
    val longitude: BigDecimal? = null
) {
    override fun toString(): String {
        return "GPS(latitude=$latitude, longitude=$longitude)"
    }
}
