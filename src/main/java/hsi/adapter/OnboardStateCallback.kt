/*
 * Reads the gateway's onboard state and passes its inverse to the wrapped callback as success. The
 * password service is enabled only when that state is false, and the wrapped callback runs on
 * every path.
 */
package hsi.adapter

import app.gateway.ResultCallback
import app.gateway2.OnboardObject
import app.network.NetworkCallback as CallbackTask

class OnboardStateCallback (
    private val callback: ResultCallback?,
    private val _this: HsiAdapter,
): CallbackTask() {
    override fun run() {
        if (error != null) {
            callback?.setError(error)
            callback?.setSuccess(true)
        } else {
            var config = result() as OnboardObject?
            var onboard = config?.onboard
            var state = onboard?.state
            // A null state leaves both success and the password service untouched.
            if (state != null) {
                callback?.setSuccess(!state)

                _this.getPasswordService().setEnabled(!state)
            }
        }

        callback?.run()
    }
}
