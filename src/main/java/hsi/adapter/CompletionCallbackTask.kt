/*
 * Reports a request's outcome to callback: the error, or the text "0" on success, then always runs
 * it.
 */
package hsi.adapter

import app.network.NetworkCallback as AsyncResultTask
import app.network.StringCallback

class CompletionCallbackTask(private val callback: StringCallback?): AsyncResultTask() {
  override fun run() {
    if (error != null) callback?.setError(error!!)
    else if (success) callback?.setText("0")
    callback?.run()
  }
}
