/*
 * Lists the four WPA security mode choices a network can be set to.
 */
package com.valsaro.homeisq.model

enum class SecurityMode {
    WpaWpa2,
    Wpa2,
    Wpa2Wpa3,
    Wpa3,
}
