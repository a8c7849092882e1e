/*
 * Holds one shared log tag, CompassFragment's simple name; it is nullable, so callers use !!.
 */
package com.valsaro.homeisq.fragments.gateway_placement

object LogTag {
    val tag = CompassFragment::class.simpleName
}
