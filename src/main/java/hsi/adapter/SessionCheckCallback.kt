package hsi.adapter

import app.gateway.ResultCallback
import app.network.NetworkCallback

/**
 * Passes on whether the gateway answered the onboarding request, which tells whether the session
 * is still usable.
 */
class SessionCheckCallback(private val callback: ResultCallback) : NetworkCallback() {
    override fun run() {
        callback.setSuccess(success)
        callback.setError(error)
        callback.run()
    }
}
