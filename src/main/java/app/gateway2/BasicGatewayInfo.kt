/*
 * Holds a gateway's device, time and signal details, each optional and defaulting to null.
 */
package app.gateway2

data class BasicGatewayInfo(
    val device: DeviceBasic? = null,
    val time: TimeInfo? = null,
    val signal: CellBasic? = null
) {
    override fun toString(): String {
        return "HSIBasicGatewayInfo(device=$device, time=$time, signal=$signal)"
    }
}
