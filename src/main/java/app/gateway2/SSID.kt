/*
 * Describes one wireless network's name, key and steering; encryption defaults to WPA2_WPA3 with
 * AES.
 */
package app.gateway2

data class SSID(
    val ssidName: String,
    val wpaKey: String,
    val steered: Boolean,
    val isBroadcastEnabled: Boolean? = null,
    val encryptionVersion: SecurityType = SecurityType.WPA2_WPA3,
    val encryptionMode: EncryptionType = EncryptionType.AES
)
