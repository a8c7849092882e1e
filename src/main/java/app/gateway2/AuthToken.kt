/*
 * Carries a token with its expiration and refresh counters, all optional.
 */
package app.gateway2

data class AuthToken(
    val token: String? = null,
    val expiration: Int? = null,
    val refreshCountMax: Int? = null,
    val refreshCountLeft: Int? = null
)
