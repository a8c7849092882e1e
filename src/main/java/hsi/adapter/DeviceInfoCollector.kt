/*
 * Second step of gathering device info: it combines the software version from a gateway info
 * response with SIM identifiers from earlier telemetry and hands both to routerTask. Missing
 * fields become empty strings. If neither error nor success is set, routerTask is not run.
 */
package hsi.adapter

import app.gateway.RouterTask
import app.gateway2.AppsModemInfo
import app.gateway2.BasicGatewayInfo
import app.gateway2.DeviceIdentity
import app.gateway2.NetworkTelemetry
import app.network.NetworkCallback as AsyncResultTask

class DeviceInfoCollector(private val routerTask: RouterTask?,
                          private val telemetry: NetworkTelemetry?): AsyncResultTask() {
  override fun run() {
    if (error != null) {
      routerTask?.setError(error!!)
      routerTask?.run()
    } else if (success) {
      val response = result() as BasicGatewayInfo?
      val modem = AppsModemInfo(response?.device?.softwareVersion ?: "")
      val ids = DeviceIdentity(
        telemetry?.sim?.imei ?: "",
        telemetry?.sim?.imsi ?: "",
        telemetry?.sim?.iccId ?: "",
        telemetry?.sim?.msisdn ?: "")
      // Settings receives the SIM identity and device receives the modem version before the single
      // run.
      routerTask?.setSettings(ids)
      routerTask?.setDevice(modem)
      routerTask?.run()
    }
  }
}
