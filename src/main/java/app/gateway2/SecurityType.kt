/*
 * Converts between the gateway's Wi-Fi security names and the app's SecurityMode, with
 * SerializedName giving Gson the slash-separated texts. The mapping is one-to-one, except that
 * SecurityMode.Wpa3 has no gateway counterpart.
 */
package app.gateway2

import com.google.gson.annotations.SerializedName
import com.valsaro.homeisq.model.SecurityMode
import app.errors.UnsupportedModeException

enum class SecurityType(val value: String) {

    @SerializedName("WPA/WPA2")
    WPA_WPA2("WPA/WPA2"),

    @SerializedName("WPA2")
    WPA2("WPA2"),

    @SerializedName("WPA2/WPA3")
    WPA2_WPA3("WPA2/WPA3");

    companion object {
        fun fromWifiSecurityMode(securityMode: SecurityMode): SecurityType {
            return when (securityMode) {
                SecurityMode.WpaWpa2 -> WPA_WPA2
                SecurityMode.Wpa2 -> WPA2
                SecurityMode.Wpa2Wpa3 -> WPA2_WPA3
                // Callers converting a user's choice must handle this exception, because this is
                // the only mode that fails.
                SecurityMode.Wpa3 -> throw UnsupportedModeException("WPA3 is not supported by the HSI gateway")
            }
        }

        /**
         * This direction never fails, and it never yields Wpa3.
         */
        fun toWifiSecurityMode(encryptionVersion: SecurityType): SecurityMode {
            return when (encryptionVersion) {
                WPA_WPA2 -> SecurityMode.WpaWpa2
                WPA2 -> SecurityMode.Wpa2
                WPA2_WPA3 -> SecurityMode.Wpa2Wpa3
            }
        }
    }

}
