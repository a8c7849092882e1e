/*
 * Holds a shared log tag, the simple class name of CompassFragment.
 */
package com.valsaro.homeisp.fragments.gateway_placement

object GatewayLogTag {
    val TAG: String = CompassFragment::class.java.simpleName
}
