/*
 * Wraps the software version from a gateway info response in AppsModemInfo and hands it to
 * callback, using an empty string when the response or field is missing. Nothing runs when neither
 * error nor success is set.
 */
package hsi.adapter

import app.gateway.ModelResultTask
import app.gateway2.AppsModemInfo
import app.gateway2.BasicGatewayInfo
import app.network.NetworkCallback as AsyncResultTask

class GetSoftwareVersionTask(private val callback: ModelResultTask?):
  AsyncResultTask() {
  override fun run() {
    if (error != null) {
      callback?.setError(error!!)
      callback?.run()
    } else if (success) {
      lateinit var modem: AppsModemInfo
      val response = result() as BasicGatewayInfo?
      modem = AppsModemInfo(response?.device?.softwareVersion ?: "")
      callback?.setResponse(modem)
      callback?.run()
    }
  }
}
