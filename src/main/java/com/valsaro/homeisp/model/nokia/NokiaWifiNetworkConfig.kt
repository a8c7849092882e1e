/*
 * Carries one network's settings, each bound to a key name, as strings except the set of ids.
 */
package com.valsaro.homeisp.model.nokia

import h8.c_2

data class NokiaWifiNetworkConfig(
    @c_2("id") val oids: HashSet<String>,
    @c_2("Enable") val enable: String,
    @c_2("SSID") val ssid: String,
    @c_2("PreSharedKey") val preSharedKey: String,
    @c_2("BeaconType") val beaconType: String,
    @c_2("WPAEncryptionModes") val wpaEncryptionModes: String,
    @c_2("SSIDAdvertisementEnabled") val ssidAdvertisementEnabled: String,
)
