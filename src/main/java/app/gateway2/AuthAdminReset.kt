package app.gateway2

/**
 * Benötigt um die Zugangsdaten zu ändern als Objekt
 */
data class AuthAdminReset(
    val usernameNew: String? = null,
    val passwordNew: String? = null
)
