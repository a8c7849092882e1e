/*
 * Exposes LocationComponent's simple class name as a shared tag.
 */
package com.valsaro.homeisp.fragments.gateway_placement

object GatewayPlacementTags
{
    private val TAG: String? = LocationComponent::class.simpleName
    val tag:String? get() = TAG
}
