/*
 * Reports a DuplicateSsidException to the callback and runs it, if a callback is given.
 */
package hsi.adapter

import app.network.StringCallback
import app.errors.DuplicateSsidException

suspend fun wifiSettingsFailureHandler(callback: StringCallback?) {
    callback?.setError(DuplicateSsidException())
    callback?.run()
}
