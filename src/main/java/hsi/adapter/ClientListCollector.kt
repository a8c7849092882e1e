/*
 * Turns the client lists in previously fetched telemetry into ConnectedDevice entries appended to
 * deviceList in the order 2.4 GHz, 5 GHz, then Ethernet. Each entry gets the schedule found for
 * its MAC in the schedule list this task receives. Wi-Fi clients without a signal get 0. The
 * filled list then becomes resultTask's result.
 */
package hsi.adapter

import app.gateway.ResultTask
import app.gateway2.Client
import app.gateway2.ConnectedDevice
import app.gateway2.NetworkTelemetry
import app.gateway2.ScheduleList
import app.network.NetworkCallback as AsyncResultTask
import com.valsaro.homeisq.model.ConnectionType
import com.valsaro.homeisq.model.DeviceList

class ClientListCollector(private val resultTask: ResultTask?,
                          private val telemetry: NetworkTelemetry?,
                          private val deviceList: DeviceList,
                          private val adapter: HsiAdapter): AsyncResultTask() {
  override fun run() {
    if (error != null) {
      resultTask?.setError(error!!)
    } else if (success) {
      // Telemetry comes from the earlier request, while this task's own result is the schedule
      // list used for the per-MAC lookup.
      val allSchedules = result() as ScheduleList?

      //          deconstruct clientlist
      //          merge into deviceList
      telemetry?.clients?._24ghz?.let { list ->
        list.forEach { uD: Client ->
          val dev = ConnectedDevice(
            ConnectionType.Wifi,
            uD.name,
            uD.mac,
            uD.ipv4,
            uD.connected,
            uD.signal ?: 0,
            adapter.findScheduleForMac(uD.mac, allSchedules))
          deviceList.add(dev)
        }
      }
      // 5 GHz clients are also typed Wifi, so the band is not kept in the device entry.
      telemetry?.clients?._50ghz?.let { list ->
        list.forEach { uD: Client ->
          val dev = ConnectedDevice(
            ConnectionType.Wifi,
            uD.name,
            uD.mac,
            uD.ipv4,
            uD.connected,
            uD.signal ?: 0,
            adapter.findScheduleForMac(uD.mac, allSchedules))
          deviceList.add(dev)
        }
      }
      // Ethernet clients always get a signal of 0, whatever their telemetry reports.
      telemetry?.clients?.ethernet?.let { list ->
        list.forEach { uD: Client ->
          val dev = ConnectedDevice(
            ConnectionType.Ethernet,
            uD.name,
            uD.mac,
            uD.ipv4,
            uD.connected,
            0,
            adapter.findScheduleForMac(uD.mac, allSchedules))
          deviceList.add(dev)
        }
      }
      resultTask?.setResult(deviceList)
    }
    // Runs in every branch, so when neither error nor success is set resultTask runs with no
    // result or error.
    resultTask?.run()
  }
}
