/*
 * Defines the gateway operations in two styles. Two suspend functions return or take ApConfigV2
 * directly. The others report through a ResultCallback or NetworkCallback, except getStatus, which
 * returns an Int at once.
 */
package app.hsi

import app.gateway.ResultCallback
import app.gateway2.ApConfig
import app.gateway2.ApConfigV2
import app.gateway2.AuthAdminReset
import app.gateway2.OnboardObject
import app.gateway2.Schedules
import app.network.NetworkCallback

interface NetworkCallbacks {
    suspend fun getAccessPointStatus() : ApConfigV2
    suspend fun updateAccessPointConfig(config: ApConfigV2)

    /**
     * Takes the older ApConfig, the type HsiApi.setNetworkConfiguration sends, while the suspend
     * pair uses the v2 type.
     */
    fun setAccessPoint(config: ApConfig, listener: ResultCallback)
    fun getAccessPointInfo(callback: NetworkCallback)
    fun getHosts(filter:String, callback: NetworkCallback)
    fun getNetworkInfo(callback: NetworkCallback)
    fun login(code: Int?, listener: ResultCallback?)
    fun getStatus() : Int

    fun addListener(listener: ResultCallback) : Unit
    fun removeListener(listener: ResultCallback) : Unit

    fun search(query: String, callback: NetworkCallback)
    fun setCallback(callback: NetworkCallback?)
    fun submitQuery(query: String, listener: ResultCallback)
    fun onboardDevice(onboard: OnboardObject, listener: ResultCallback)
    fun resetAdmin(reset: AuthAdminReset, listener: ResultCallback)
    fun resetGateway(listener: ResultCallback)
    fun setSchedule(schedules: Schedules, listener: ResultCallback)
    fun cancel()
    fun clear()
}
