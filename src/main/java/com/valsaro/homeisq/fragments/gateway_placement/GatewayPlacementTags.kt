/*
 * Declares a top-level tag equal to OrientationComponent's simple class name.
 */
package com.valsaro.homeisq.fragments.gateway_placement

val tag = OrientationComponent::class.simpleName
