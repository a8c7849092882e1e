/*
 * Holds an optional auth token; its toString labels the object HSIAuth.
 */
package app.gateway2

data class AuthInfo(
    val auth: AuthToken? = null
) {
    override fun toString(): String {
        return "HSIAuth(auth=$auth)"
    }
}
