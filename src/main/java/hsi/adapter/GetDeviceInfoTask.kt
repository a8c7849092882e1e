/*
 * First step of gathering device info: on success it passes the telemetry to DeviceInfoCollector
 * through a search for "all"; errors reach routerTask through setException.
 */
package hsi.adapter

import app.gateway.RouterTask
import app.gateway2.NetworkTelemetry
import app.network.NetworkCallback as AsyncResultTask

class GetDeviceInfoTask(private val routerTask: RouterTask?,
                        private val adapter: HsiAdapter): AsyncResultTask() {
  override fun run() {
    if (error != null) {
      routerTask?.setException(error!!)
      routerTask?.run()
    } else if (success) {
      val telemetry = result() as NetworkTelemetry?
      adapter.getApiService().search(
        "all",
        DeviceInfoCollector(routerTask, telemetry))
    }
  }
}
