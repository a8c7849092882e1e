/*
 * Maps a Gson-serialized Wi-Fi network entry to and from the WifiNetwork model, translating band
 * flags, security enums and the hidden flag in each direction.
 */
package app.gateway2

import com.google.gson.annotations.SerializedName
import com.valsaro.homeisq.model.WifiNetwork

data class SSIDV2(
    val ssidName: String,
    val wpaKey: String,
    val guest: Boolean? = null,
    val isBroadcastEnabled: Boolean? = null,
    val encryptionVersion: SecurityType? = null,
    val encryptionMode: EncryptionType? = null,
    @SerializedName("2.4ghzSsid")
    val has24ghz: Boolean? = null,
    @SerializedName("5.0ghzSsid")
    val has5ghz: Boolean? = null,
) {
    /**
     * Example: has24ghz true with has5ghz null is not dual band and yields "2.4"; has5ghz true
     * alone yields "5". Missing security fields default to WPA2 and AES, and a missing broadcast
     * flag means not hidden.
     */
    fun toWifiNetwork(): WifiNetwork {
        // Equal band flags (both set or both unset) are treated as dual band
        val dualBand = (has5ghz ?: false) == (has24ghz ?: false)
        return app.gateway2.WifiNetwork(
            ssidName,
            "1",
            ssidName,
            if (dualBand || has5ghz != true) "2.4" else "5",
            WifiSecurity(
                ssidName,
                SecurityType.toWifiSecurityMode(encryptionVersion ?: SecurityType.WPA2),
                EncryptionType.toWifiEncryptionMode(encryptionMode ?: EncryptionType.AES),
                wpaKey,
            ),
            true,
            !(isBroadcastEnabled ?: true),
        ).apply {
            // Dual band networks start at "2.4", so "5" is added here to list both.
            if (dualBand) addFrequency("5")
        }
    }

    companion object {
        /**
         * Band flags come from the frequency list; guest is always false.
         */
        fun fromWifiNetwork(network: WifiNetwork): SSIDV2 {
            val frequencies = network.frequencies
            val has24 = frequencies.contains("2.4")
            val has5 = frequencies.contains("5")
            val security = network.security
            return SSIDV2(
                ssidName = network.ssid,
                wpaKey = security.wpaPreSharedKey,
                guest = false,
                isBroadcastEnabled = !network.isHidden,
                encryptionVersion = SecurityType.fromWifiSecurityMode(security.securityMode),
                encryptionMode = EncryptionType.fromWifiEncryptionMode(security.encryptionMode),
                has24ghz = has24,
                has5ghz = has5,
            )
        }
    }
}
