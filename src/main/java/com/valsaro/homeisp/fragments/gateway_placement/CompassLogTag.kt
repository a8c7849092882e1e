/*
 * Log tag holding OrientationComponent's simple class name.
 */
package com.valsaro.homeisp.fragments.gateway_placement

val TAG = OrientationComponent::class.simpleName
