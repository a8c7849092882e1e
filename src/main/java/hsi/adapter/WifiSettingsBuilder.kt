/*
 * Turns the gateway's access point config into the list that the network list task receives. The
 * 2.4 GHz and 5 GHz main networks are held in the two refs, so the 5 GHz step can see the 2.4 GHz
 * one. Guest networks go straight into the shared list. An error goes to the task at once, while a
 * successful result ends with the list being set and the task run.
 */
package hsi.adapter

import app.gateway.NetworkListTask
import app.gateway2.ApConfig
import app.gateway2.EncryptionType
import app.gateway2.SecurityType
import app.gateway2.WifiNetwork
import app.gateway2.WifiSecurity
import app.network.NetworkCallback as CallbackTask
import com.valsaro.homeisq.model.WifiNetwork as WirelessNetwork
import kotlin.jvm.internal.Ref

class WifiSettingsBuilder(
    private val networksTask: NetworkListTask,
    private val network24Ref: Ref.ObjectRef<WirelessNetwork>,
    private val networks: ArrayList<WirelessNetwork>,
    private val network50Ref: Ref.ObjectRef<WirelessNetwork>,
) : CallbackTask() {
    override fun run() {
        if (error != null) {
            networksTask.setError(error)
            networksTask.run()
            return
        }

        if (success) {
            var result = result() as ApConfig?
            if (result != null) {
                // Builds the 2.4 GHz main network; a broadcast flag of true gives "1", and false
                // or null gives "0".
                result._24ghz?.let {
                    network24Ref.element = WifiNetwork(
                        "1",
                        if (it.ssid.isBroadcastEnabled == true) "1" else "0",
                        it.ssid.ssidName,
                        "2.4",
                        WifiSecurity(
                            "1",
                            SecurityType.toWifiSecurityMode(it.ssid.encryptionVersion),
                            EncryptionType.toWifiEncryptionMode(it.ssid.encryptionMode),
                            it.ssid.wpaKey,
                        ),
                        true,
                        false,
                    )

                    // A 2.4 GHz guest is appended only when the 2.4 GHz band itself is present,
                    // since this sits inside its let.
                    it.ssidGuest?.let { guest ->
                        val guestNetwork = WifiNetwork(
                            "wlan1",
                            if (guest.isBroadcastEnabled == true) "1" else "0",
                            guest.ssidName,
                            "2.4",
                            WifiSecurity(
                                "wlan1",
                                SecurityType.toWifiSecurityMode(guest.encryptionVersion),
                                EncryptionType.toWifiEncryptionMode(guest.encryptionMode),
                                guest.wpaKey,
                            ),
                            true,
                            false,
                        )

                        networks.add(guestNetwork)
                    }
                }


                result._50ghz?.let {
                    val ssidName = it.ssid.ssidName
                    // Example: if both bands are named "Home", the 2.4 GHz entry gains "5" and no
                    // separate 5 GHz entry is made; if the names differ, each band gets its own
                    // entry.
                    var skipRegular = false

                    // Same SSID on both bands: mark the 2.4 GHz network as also using 5 GHz
                    if (network24Ref.element != null && network24Ref.element?.ssid.equals(ssidName)) {
                        network24Ref.element?.frequencies?.add("5")
                        skipRegular = true
                    }

                    if (!skipRegular) {
                        network50Ref.element = WifiNetwork(
                            "wlan0",
                            if (it.ssid.isBroadcastEnabled == true) "1" else "0",
                            ssidName,
                            "5",
                            WifiSecurity(
                                "1",
                                SecurityType.toWifiSecurityMode(it.ssid.encryptionVersion),
                                EncryptionType.toWifiEncryptionMode(it.ssid.encryptionMode),
                                it.ssid.wpaKey,
                            ),
                            true,
                            false,
                        )
                    }

                    // The 5 GHz guest is still added when the main 5 GHz network was folded into
                    // the 2.4 GHz entry.
                    it.ssidGuest?.let { guest ->
                        var guestNetwork = WifiNetwork(
                            "wlan0",
                            if (guest.isBroadcastEnabled == true) "1" else "0",
                            guest.ssidName,
                            "5",
                            WifiSecurity(
                                "wlan0",
                                SecurityType.toWifiSecurityMode(guest.encryptionVersion),
                                EncryptionType.toWifiEncryptionMode(guest.encryptionMode),
                                guest.wpaKey,
                            ),
                            true,
                            false,
                        )

                        networks.add(guestNetwork)
                    }
                }
            }

            // Each insert at index 0 puts the later one first. The list therefore starts with the
            // 5 GHz network, then the 2.4 GHz network, then anything the list already held, then
            // the guests in band order.
            if (network24Ref.element != null) {
                networks.add(0, network24Ref.element)
            }

            if (network50Ref.element != null) {
                networks.add(0, network50Ref.element)
            }

            // A null result still sets and runs the task with whatever the refs and the list
            // already hold.
            networksTask.setNetworks(networks)
            networksTask.run()
            return
        }
    }
}
