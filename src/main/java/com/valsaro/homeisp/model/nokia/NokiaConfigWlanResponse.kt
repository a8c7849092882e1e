/*
 * Turns a WLAN configuration response into an exception that says why it failed, or into null on
 * success. A result of zero means success. Otherwise, reason codes 4, 5 and 6 map to the duplicate
 * SSID, invalid SSID and invalid key exceptions. Any other code is logged with the error string
 * and becomes a generic ApiException.
 */
package com.valsaro.homeisp.model.nokia

import exceptions.ApiException
import exceptions.DuplicateSsidException
import exceptions.InvalidPskException
import exceptions.InvalidSsidException
import app.hsi.LogUtil

data class NokiaConfigWlanResponse(private val errstr: String) : GroupScheduleBase() {
    companion object {
        private const val REASON_DUPLICATE_SSID = 4
        private const val INVALID_SSID = 5
        private const val INVALID_PSK = 6
    }

    val exception: Exception?
        get() {
            // A null result does not equal zero, so it takes the failure branch. For example, a
            // null result with reason 4 gives a DuplicateSsidException.
            if (result?.toInt() == 0) {
                return null
            } else {
                return when (reason) {
                    INVALID_SSID -> InvalidSsidException()
                    REASON_DUPLICATE_SSID -> DuplicateSsidException()
                    INVALID_PSK -> InvalidPskException()
                    // error couldn't be derived from reason, log the error string
                    else -> {
                        LogUtil.debug(
                            javaClass.simpleName, "Error from NokiaConfigWlanResponse: $reason, $errstr"
                        )
                        ApiException()
                    }

                }
            }
        }
}
