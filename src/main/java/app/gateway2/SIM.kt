/*
 * Holds SIM identifiers; only status is optional, the rest are required.
 */
package app.gateway2

data class SIM(
    val status: Boolean? = null,
    val imei: String,
    val imsi: String,
    val iccId: String,
    val msisdn: String
)
