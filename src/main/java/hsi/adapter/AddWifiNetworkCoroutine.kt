/*
 * Passes the outcome in result to callback, with success true only when no exception is stored,
 * then runs it.
 */
package hsi.adapter

import app.gateway.ResultCallback
import kotlin.jvm.internal.Ref

class AddWifiNetworkCoroutine(private var callback: ResultCallback,
                              private val result: Ref.ObjectRef<Exception?>) {
  operator fun invoke() {
    callback.setError(result.element)
    callback.setSuccess(result.element == null)
    callback.run()
  }
}
