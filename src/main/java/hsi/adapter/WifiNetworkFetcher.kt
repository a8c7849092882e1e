/*
 * Fetches the access point status, then switches to the main dispatcher, maps its SSIDs to wifi
 * networks and runs the task there, whether or not the fetch failed.
 */
package hsi.adapter

import app.gateway.NetworkListTask
import app.gateway2.ApConfigV2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HsiAdapter.fetchWifiNetworks(
    networksTask: NetworkListTask,
) {
    var configObj: ApConfigV2? = null

    try {
        configObj = getApiService().getAccessPointStatus()
    } catch (e: Exception) {
        networksTask.setError(e)
    }

    withContext(Dispatchers.Main) {
        if (configObj != null) {
            networksTask.setNetworks(
                configObj.ssids.map { it.toWifiNetwork() }.toMutableList()
            )
        }

        networksTask.run()
    }
}
