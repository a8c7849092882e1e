/*
 * Looks up the gateway's device info and stores its manufacturer, in lower case, as the adapter's
 * vendor. It then gives this callback's success and error to the wrapped callback and runs it.
 */
package hsi.adapter

import app.gateway.ResultCallback
import app.gateway2.BasicGatewayInfo
import app.network.NetworkCallback as CallbackTask
import java.util.Locale

class DeviceTypeCallback(
    private val _this: HsiAdapter,
    private val callback: ResultCallback?
) : ResultCallback() {
    override fun run() {
        _this.getApiService().search("device", object: CallbackTask() {
            override fun run() {
                // Gives "hsi" when the result is of another type or any link up to the
                // manufacturer is null.
                val vendor = (result() as? BasicGatewayInfo)?.device?.manufacturer?.lowercase(Locale.ROOT) ?: "hsi"
                _this.setGatewayVendor(vendor)

                callback?.apply {
                    setSuccess(this@DeviceTypeCallback.success)
                    setError(this@DeviceTypeCallback.error)
                    run()
                }
            }
        })
    }
}
