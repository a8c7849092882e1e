/*
 * First step of building the client list: it keeps the telemetry response and a fresh DeviceList,
 * then issues a second request whose result ClientListCollector merges into that list. Errors go
 * straight to resultTask.
 */
package hsi.adapter

import app.gateway.ResultTask
import app.gateway2.NetworkTelemetry
import app.network.NetworkCallback as AsyncResultTask
import com.valsaro.homeisq.model.DeviceList

class GetClientListTask(private val resultTask: ResultTask?,
                        private val adapter: HsiAdapter): AsyncResultTask() {
  override fun run() {
    if (error != null) {
      resultTask?.setError(error!!)
      resultTask?.run()
    } else if (success) {
      val telemetry = result() as NetworkTelemetry?
      val deviceList = DeviceList()
      adapter.getApiService().getNetworkInfo(
        ClientListCollector(resultTask, telemetry, deviceList, adapter))
    }
  }
}
