/*
 * Exposes the simple class name of LocationComponent, which may be null, as a top-level tag.
 */
package com.valsaro.homeisq.fragments.gateway_placement

private val TAG = LocationComponent::class.simpleName

fun getTag(): String? {
    return TAG
}
