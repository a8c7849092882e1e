/*
 * Holds login inputs; every field is nullable and defaults to null.
 */
package app.gateway2

data class AuthCredentials(
    val username: String? = null,
    val password: String? = null,
    val pin: Int? = null,
    val appKey: String? = null
)
