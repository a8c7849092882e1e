/*
 * Enumerates the two encryption modes a Wi-Fi network can use.
 */
package com.valsaro.homeisp.model

enum class EncryptionMode {
    Aes,
    TkipAes
}
