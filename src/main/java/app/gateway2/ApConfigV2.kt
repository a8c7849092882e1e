/*
 * Adds optional band steering and a required mutable SSID list to the two-band layout; either
 * band, read by Gson from "2.4ghz" or "5.0ghz", may be null.
 */
package app.gateway2

import com.google.gson.annotations.SerializedName

data class ApConfigV2(
    @SerializedName("2.4ghz")
    val _24ghz: ApConfigurationV2? = null,
    @SerializedName("5.0ghz")
    val _50ghz: ApConfigurationV2? = null,
    val bandSteering: BandSteering? = null,
    val ssids: MutableList<SSIDV2>
) {
    override fun toString() = "ApConfigObjectV2(_24ghz=$_24ghz, _50ghz=$_50ghz, bandSteering=$bandSteering, ssids=$ssids)"
}
