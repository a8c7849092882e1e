/*
 * Holds one nullable state flag that defaults to null.
 */
package app.gateway2

data class OnboardFlag(val state: Boolean? = null)
