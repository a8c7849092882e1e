/*
 * Describes one device's identity, firmware versions and update status. Manufacturer, versions,
 * model, serial, MAC id, update state and role are required, while type, names, enabled flag and
 * index may be null.
 */
package app.gateway2

data class DeviceBasic(
    val type: DeviceType?= null,
    val manufacturer: String,
    val manufacturerOUI: String,
    val name: String?= null,
    val friendlyName: String?= null,
    val isEnabled: Boolean?= null,
    val index: Int?= null,
    val hardwareVersion: String,
    val softwareVersion: String,
    val model: String,
    val serial: String,
    val macId: String,
    val updateState: UpdateState,
    val role: DeviceRole,
) {
    enum class DeviceRole(val value: String) {
        GATEWAY("gateway"),
        MODEM("modem")
    }

    /**
     * Each constant keeps its lowercase text in value. No SerializedName is attached, unlike
     * EncryptionType.
     */
    enum class UpdateState(val value: String) {
        LATEST("latest"),
        UPGRADABLE("upgradable"),
        STALE("stale"),
        UPDATING("updating")
    }

    enum class DeviceType(val value: String) {
        HSID("HSID")
    }
}
