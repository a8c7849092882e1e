/*
 * Holds the generic part of a cell connection status: APN, roaming and IPv6 flags, and the
 * registration state.
 */
package app.gateway2

data class CellGeneric(
    val apn: String,
    val roaming: Boolean,
    val registration: RegistrationState,
    val hasIPv6: Boolean
) {
    enum class RegistrationState(val value: String) {
        IDLE("idle"),
        SEARCHING("searching"),
        ATTACHED("attached"),
        REGISTERED("registered"),
        ROAMING("roaming"),
        DENIED("denied");
    }
}
