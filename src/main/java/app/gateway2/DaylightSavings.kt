/*
 * Carries one nullable flag saying whether daylight savings is used.
 */
package app.gateway2

data class DaylightSavings(
    val isUsed: Boolean? = null
)
