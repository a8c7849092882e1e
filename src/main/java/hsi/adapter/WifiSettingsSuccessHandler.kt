package hsi.adapter

import app.network.StringCallback
import kotlin.jvm.internal.Ref

/**
 * Reports the end of a Wi-Fi settings update: the error in result if any, else the text "0".
 */
class WifiSettingsSuccessHandler(private val result: Ref.ObjectRef<Exception?>,
                                 private val callback: StringCallback) {
  operator fun invoke() {
    val error = result.element
    if (error != null) callback.setError(error)
    else callback.setText("0")
    callback.run()
  }
}
