package com.valsaro.homeisq.model.nokia

import com.google.gson.annotations.SerializedName

/**
 * One WLAN entry of the request. SerializedName gives each field's JSON key, and flags are strings.
 */
data class NokiaWifiNetworkConfig(
    @SerializedName("id")
    val oids: HashSet<String>,
    @SerializedName("Enable")
    val enable: String,
    @SerializedName("SSID")
    val ssid: String,
    @SerializedName("PreSharedKey")
    val preSharedKey: String,
    @SerializedName("BeaconType")
    val beaconType: String,
    @SerializedName("WPAEncryptionModes")
    val wpaEncryptionModes: String,
    @SerializedName("SSIDAdvertisementEnabled")
    val ssidAdvertisementEnabled: String,
)
