/*
 * Names the two encryption choices that a network's security settings carry.
 */
package com.valsaro.homeisq.model

enum class EncryptionMode {
    Aes,
    TkipAes
}
