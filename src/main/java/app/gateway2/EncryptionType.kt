/*
 * Converts between the gateway's encryption names and the app's EncryptionMode. The SerializedName
 * tags let Gson read and write "TKIP+AES", which cannot be a constant name.
 */
package app.gateway2

import com.google.gson.annotations.SerializedName
import com.valsaro.homeisq.model.EncryptionMode

enum class EncryptionType(val value: String) {
    @SerializedName("AES")
    AES("AES"),

    @SerializedName("TKIP+AES")
    TKIPPLUSAES("TKIP+AES");

    companion object {
        /**
         * The when has no else, so a new EncryptionMode constant stops compilation here until it
         * is mapped.
         */
        fun fromWifiEncryptionMode(encryptionMode: EncryptionMode): EncryptionType {
            return when (encryptionMode) {
                EncryptionMode.Aes -> AES
                EncryptionMode.TkipAes -> TKIPPLUSAES
            }
        }

        fun toWifiEncryptionMode(encryptionMode: EncryptionType): EncryptionMode {
            return when (encryptionMode) {
                AES -> EncryptionMode.Aes
                TKIPPLUSAES -> EncryptionMode.TkipAes
            }
        }
    }
}
