/*
 * Handles the result of a password change. On success it saves the admin credentials, then logs in
 * again and passes any login error to the string callback. A failed save or an unsuccessful result
 * becomes an error instead.
 */
package hsi.adapter

import app.gateway.ResultCallback
import app.network.StringCallback

class PasswordUpdateCallback (
    private val callback: StringCallback?,
    private val _this: HsiAdapter,
    private val password: String,
    private val encrypted: Boolean,
)  : ResultCallback() {
    override fun run() {
        if (error != null) {
            callback?.setError(error)
            callback?.run()
        } else if (success) {
            var result = _this.getPasswordService().saveAdminCredentials(password, encrypted)
            // Login runs only if saving returned true; otherwise the callback gets an error
            // without any login attempt.
            if (result) {
                _this.getApiService().login(null, object : ResultCallback() {
                    override fun run() {
                        if (error != null) {
                            callback?.setError(error)
                        }
                        // Runs whether or not login failed, so the caller hears back in this
                        // branch either way.
                        callback?.run()
                    }
                })
            } else {
                callback?.setError(Exception("Unable to update password"))
                callback?.run()
            }
        } else {
            callback?.setError(UnsupportedOperationException("Something went wrong"))
            callback?.run()
        }
    }
}
