/*
 * Request body that Gson serializes with the WLAN entries under paralist and a fixed action of
 * WLANConfig.
 */
package com.valsaro.homeisq.model.nokia

import com.google.gson.annotations.SerializedName

data class NokiaConfigWlanRequest(
    @SerializedName("paralist")
    val networks: List<NokiaWifiNetworkConfig>
) {
    @SerializedName("action")
    val action = "WLANConfig"
}
