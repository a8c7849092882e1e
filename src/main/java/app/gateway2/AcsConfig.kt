/*
 * Holds one integer check-in setting, printed as ACS(checkin=...) by toString.
 */
package app.gateway2

data class AcsConfig(
        val checkin: Int
) {
    override fun toString() = "ACS(checkin=$checkin)"
}
