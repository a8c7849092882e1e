/*
 * Nests an optional OnboardFlag under the onboard field.
 */
package app.gateway2

data class OnboardObject(val onboard: OnboardFlag? = null)
