/*
 * Receives the outcome of the Wi-Fi reconnect attempt made by ReconnectWifiDialog.
 */
package app.ui2

interface ReconnectWifiListener {
    fun onReconnectSucceeded()

    fun onReconnectFailed()
}
