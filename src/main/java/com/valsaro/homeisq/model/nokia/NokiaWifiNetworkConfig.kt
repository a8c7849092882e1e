package com.valsaro.homeisq.model.nokia

import json.FieldAlias

/**
 * One WLAN entry of the request. FieldAlias gives each field's JSON key, and flags are strings.
 */
data class NokiaWifiNetworkConfig(
    @FieldAlias("id")
    val oids: HashSet<String>,
    @FieldAlias("Enable")
    val enable: String,
    @FieldAlias("SSID")
    val ssid: String,
    @FieldAlias("PreSharedKey")
    val preSharedKey: String,
    @FieldAlias("BeaconType")
    val beaconType: String,
    @FieldAlias("WPAEncryptionModes")
    val wpaEncryptionModes: String,
    @FieldAlias("SSIDAdvertisementEnabled")
    val ssidAdvertisementEnabled: String,
)
