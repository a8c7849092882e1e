/*
 * Presents a device attached to the gateway as a Device, and builds its parental-control data once
 * at construction from optional schedules. The connected flag is the only state that changes. The
 * Wi-Fi level is worked out from the stored signal strength on every call.
 */
package app.gateway2

import com.valsaro.homeisq.model.ConnectionType
import com.valsaro.homeisq.model.Device
import com.valsaro.homeisq.model.ParentalControlInfo

class ConnectedDevice(
    private val connectionType: ConnectionType,
    private val deviceName: String,
    private val deviceMac: String,
    private val deviceIp: String,
    private var connected: Boolean,
    private val signalStrength: Int,
    private val schedules: Schedules?
) : Device {
    private val parentalControlInformation: ParentalControlInfo =
        createParentalControlInfo(schedules)

    override fun getConnectionType(): ConnectionType = connectionType

    override fun getDeviceName(): String = deviceName

    override fun getDeviceMac(): String = deviceMac

    override fun getDeviceIp(): String = deviceIp

    override fun getParentalControlInformation(): ParentalControlInfo = parentalControlInformation

    private fun createParentalControlInfo(schedules: Schedules?): ParentalControlInfo {
        return if (schedules == null) {
            // With no schedules, the device's own MAC is used with no scheduler, the first flag
            // true and the rest false.
            ParentalControlInfo(true, false, false, false, deviceMac, null)
        } else {
            val timeLines = schedules.timelines
            // The enabled flag fills both the first and fourth slots; a scheduler is built only
            // when the timelines are neither null nor empty.
            ParentalControlInfo(
                schedules.isEnabled,
                schedules.ban, schedules.isBlockedBySchedule(), schedules.isEnabled,
                schedules.mac,
                if (timeLines.isNullOrEmpty()) null else DeviceScheduler(schedules)
            )
        }
    }

    // Maps the RSSI value in dBm to a 0..4 signal level.
    override fun getWifiSignalStrength(): Int {
            // The ranges count downward: -60 gives 3 and -90 gives 1, while any positive value or
            // anything below -99 gives 0.
            return when (signalStrength) {
                in 0 downTo -55 -> 4
                in -56 downTo -75 -> 3
                in -76 downTo -85 -> 2
                in -86 downTo -99 -> 1
                else -> 0
            }
        }

    override fun isConnected(): Boolean {
        return connected
    }

    override fun setConnected(b: Boolean?) {
        // A null argument throws because of the non-null assertion.
        connected = b!!
    }
}
