/*
 * Turns off parental control on device after a preceding request succeeds, but only when
 * parentalEnabled is set; adapter.updateDevice then carries out the update and is handed callback.
 * When the flag is already off it reports "0" directly. A failure without an error gets a generic
 * exception.
 */
package hsi.adapter

import app.network.NetworkCallback as AsyncResultTask
import app.network.StringCallback
import com.valsaro.homeisq.model.Device
import kotlin.jvm.internal.Ref

class DisableParentalControlTask(private val callback: StringCallback?,
                                 private val parentalEnabled: Ref.BooleanRef,
                                 private val device: Device?,
                                 private val adapter: HsiAdapter): AsyncResultTask() {
  override fun run() {
    if (error != null) {
      callback?.setError(error!!)
      callback?.run()
    } else if (success) {
      if (parentalEnabled.element) {
        val pci = device?.parentalControlInformation
        pci?.isParentalControlEnabled = false
        // callback must be non-null on this path.
        adapter.updateDevice(device, callback!!)
      } else {
        callback?.setText("0")
        callback?.run()
      }
    } else {
      callback?.setError(UnsupportedOperationException("Something went wrong"))
      callback?.run()
    }
  }
}
