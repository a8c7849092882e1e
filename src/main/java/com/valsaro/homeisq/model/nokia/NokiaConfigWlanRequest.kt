package com.valsaro.homeisq.model.nokia

import json.FieldAlias

data class NokiaConfigWlanRequest(
    @FieldAlias("paralist")
    val networks: List<NokiaWifiNetworkConfig>
) {
    /**
     * Same for every request; serialized as "action" beside the "paralist" entries.
     */
    @FieldAlias("action")
    val action = "WLANConfig"
}
