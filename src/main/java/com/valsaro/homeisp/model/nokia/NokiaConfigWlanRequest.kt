/*
 * Pairs a list of network configurations with an action value that is always WLANConfig.
 */
package com.valsaro.homeisp.model.nokia

import h8.c_2

data class NokiaConfigWlanRequest(
    @c_2("paralist") val networks: List<NokiaWifiNetworkConfig>
) {
    @c_2("action") val action = "WLANConfig"
}
