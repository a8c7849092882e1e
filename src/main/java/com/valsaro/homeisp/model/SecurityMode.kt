/*
 * Enumerates the WPA security modes, including the mixed WPA/WPA2 and WPA2/WPA3 modes.
 */
package com.valsaro.homeisp.model

enum class SecurityMode {
    WpaWpa2,
    Wpa2,
    Wpa2Wpa3,
    Wpa3,
}
