/*
 * Wraps a single flag saying whether band steering is enabled.
 */
package app.gateway2

data class BandSteering(val isEnabled: Boolean)
