/*
 * Turns a WLAN configuration reply into an exception: null when the result is zero, otherwise an
 * exception chosen by the reason code.
 */
package com.valsaro.homeisq.model.nokia

import app.errors.ApiException
import app.errors.DuplicateSsidException
import app.errors.InvalidPskException
import app.errors.InvalidSsidException
import app.hsi.LogUtil

data class NokiaConfigWlanResponse(private val errstr: String) : ResultResponse() {
    /**
     * Reason codes the reply uses for specific validation failures.
     */
    companion object {
        private val REASON_DUPLICATE_SSID = 4
        private val INVALID_SSID = 5
        private val INVALID_PSK = 6
    }

    /**
     * The value is recomputed on each read, and result and reason come from ResultResponse; a
     * missing result counts as a failure. For example, result 1 with reason 4 gives
     * DuplicateSsidException, while reason 7 logs 7 and errstr and yields a generic ApiException.
     */
    val exception: Exception?
        get() {
            return if (result == null || result != 0) {
                when {
                    reason == INVALID_SSID -> {
                        InvalidSsidException()
                    }
                    reason == REASON_DUPLICATE_SSID -> {
                        DuplicateSsidException()
                    }
                    reason == INVALID_PSK -> {
                        InvalidPskException()
                    }
                    else -> {
                        LogUtil.debug(
                            javaClass.simpleName,
                            "Error from NokiaConfigWlanResponse: $reason, $errstr"
                        )
                        ApiException()
                    } // Generic
                }
            } else null
        }
}
