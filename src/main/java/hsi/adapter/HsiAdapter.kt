/*
 * Adapts a gateway behind NetworkCallbacks to the GatewayApi interface, mostly by forwarding each
 * call to the service together with a task or callback object that carries the caller's completion
 * forward. Wi-Fi edits follow one of two paths chosen by supportsRemoteAccess: either a coroutine
 * on Dispatchers.IO reads the access point status, edits its ssids list, writes the whole object
 * back and reports on Dispatchers.Main, or the per-band ApConfig is pushed through setAccessPoint.
 * Schedule helpers turn Calendar ranges into "HH:mm" Timeline arrays, split ranges that pass
 * midnight, and detect overlaps per weekday. The gatewayVendor field is the only mutable state:
 * setGatewayVendor fills it, clearSession clears it, and getUserGuideUrl and getVendorName read
 * it.
 */
package hsi.adapter

import android.content.res.Resources
import app.analytics.ElsaRioController
import app.errors.AuthException
import app.errors.InvalidPinException
import app.errors.NotSupportedException
import app.gateway.ScanTask
import app.gateway.ModelResultTask
import app.gateway.NetworkListTask
import app.gateway.ResultCallback
import app.gateway.ResultTask
import app.gateway.RouterCommand
import app.gateway.RouterTask
import app.gateway2.ApConfig
import app.gateway2.ApConfigV2
import app.gateway2.ApConfiguration
import app.gateway2.AuthAdminReset
import app.gateway2.EncryptionType
import app.gateway2.OnboardFlag
import app.gateway2.OnboardObject
import app.gateway2.ScheduleList
import app.gateway2.Schedules
import app.gateway2.SecurityType
import app.gateway2.SSID
import app.gateway2.Timeline
import app.gateway2.SSIDV2
import app.hsi.AdminSessionApi
import app.hsi.LogUtil
import app.hsi.NetworkCallbacks
import app.network.StringCallback
import com.valsaro.homeisq.model.Weekday as DayOfWeek
import com.valsaro.homeisq.model.Device
import com.valsaro.homeisq.model.NewWifiNetwork
import com.valsaro.homeisq.model.SignalMetrics
import com.valsaro.homeisq.model.WifiNetwork
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * When delayEnabled is false, a successful SSID edit waits 5000 ms before its completion runs;
 * passing true skips that wait.
 */
class HsiAdapter @JvmOverloads constructor(
    private val apiService: NetworkCallbacks,
    private val passwordService: AdminSessionApi,
    private val firebaseManager: ElsaRioController,
    private val delayEnabled: Boolean = false,
) : GatewayApi {
    private val logTag = "HSIAdapter"
    /**
     * Stays null until setGatewayVendor is called and is reset to null by clearSession.
     */
    private var gatewayVendor: String? = null

    internal fun getApiService(): NetworkCallbacks = apiService

    internal fun getPasswordService(): AdminSessionApi = passwordService

    internal fun setGatewayVendor(vendor: String?) {
        gatewayVendor = vendor
    }

    /**
     * Radio enablement and SSID broadcast both come from network.enable being exactly "1", so any
     * other value, null included, turns both off; the encryption mode is always AES and only the
     * version follows the network's security mode.
     */
    private fun buildWifiSettings(network: WifiNetwork): ApConfiguration {
        val apEnabled = "1" == network.enable
        val apName = network.ssid
        val password = network.security.wpaPreSharedKey
        val broadcastSsid = "1" == network.enable
        val auth = SecurityType.fromWifiSecurityMode(network.security.securityMode)

        return ApConfiguration(
            isRadioEnabled = apEnabled,
            ssid = SSID(
                ssidName = apName,
                wpaKey = password,
                false,
                isBroadcastEnabled = broadcastSsid,
                encryptionVersion = auth,
                encryptionMode = EncryptionType.AES,
            ),
        )
    }

    /**
     * A null network gives a default ApConfig. Each listed frequency of "2.4" or "5" gets an
     * identical ApConfiguration and other strings are ignored, so frequencies ["2.4"] yields
     * ApConfig(settings, null).
     */
    private fun buildBandSettings(network: WifiNetwork?): ApConfig {
        if (network == null) {
            return ApConfig()
        }
        var band24: ApConfiguration? = null
        var band5: ApConfiguration? = null
        for (band in network.frequencies) {
            if (band == "2.4") {
                band24 = buildWifiSettings(network)
            } else if (band == "5") {
                band5 = buildWifiSettings(network)
            }
        }
        return ApConfig(band24, band5)
    }

    /**
     * first throws NoSuchElementException when no MAC matches, and that case is turned into null;
     * a null response or null schedules list also yields null through the safe calls.
     */
    internal fun findScheduleForMac(mac: String?, response: ScheduleList?): Schedules? {
        return try {
            response?.schedules?.first { it.mac.equals(mac, ignoreCase = true) }
        } catch (e: NoSuchElementException) {
            null
        }
    }

    /**
     * Times are compared as minutes since midnight. With start 22:00 (1320) and end 02:00 (120),
     * 120 lies in 1..1320, so the result is 22:00-24:00 on the given days plus 00:00-02:00 on each
     * day shifted forward by one. An end of 00:00 (0) is outside that range and is not split, and
     * equal times such as 08:00-08:00 do split into a full wrap. Splitting needs non-null days
     * because of days!!.
     */
    internal fun buildTimelines(start: Calendar, end: Calendar, days: Array<DayOfWeek?>?): Array<Timeline> {
        val startSum = start[Calendar.HOUR_OF_DAY] * 60 + start[Calendar.MINUTE]
        val endSum = end[Calendar.HOUR_OF_DAY] * 60 + end[Calendar.MINUTE]
        if (endSum in 1..startSum) {
            // Only HOUR_OF_DAY and MINUTE of this Calendar are read afterwards, so the date taken
            // from getInstance has no effect.
            val end0000 = Calendar.getInstance()
            end0000[Calendar.HOUR_OF_DAY] = 0
            end0000[Calendar.MINUTE] = 0
            val days2 = shiftDaysByOne(days!!)
            return buildTimelines(start, end0000, days) +
                    buildTimelines(end0000, end, days2)
        }
        val startTime = String.format(
            Locale.US,
            "%02d:%02d",
            start[Calendar.HOUR_OF_DAY],
            start[Calendar.MINUTE],
        )
        // An end of "00:00" is written as "24:00" so that a range ending at midnight reads as the
        // end of its day; this also applies to the first half of a midnight split, while the
        // second half keeps "00:00" as its start.
        val endTime = String.format(
            Locale.US,
            "%02d:%02d",
            end[Calendar.HOUR_OF_DAY],
            end[Calendar.MINUTE],
        ).let { if (it == "00:00") "24:00" else it }

        // Day names are lowercased with Locale.ROOT so the output does not depend on the device
        // locale; a null days array gives an empty list, but a null entry throws.
        val daysOfWeek = ArrayList<String>().apply {
            days?.forEach { day ->
                add(day!!.name.lowercase(Locale.ROOT))
            }
        }.toTypedArray()

        return arrayOf(
            Timeline(
                startTime = startTime,
                endTime = endTime,
                daysOfWeek = daysOfWeek,
            ),
        )
    }

    /**
     * The result list and both refs are created empty here and handed to WifiSettingsBuilder,
     * which receives them together with the completion.
     */
    private fun fetchNetworkList(completion: NetworkListTask) {
        val result = ArrayList<WifiNetwork>()
        val primaryRef = Ref.ObjectRef<WifiNetwork>()
        val guestRef = Ref.ObjectRef<WifiNetwork>()

        apiService.getAccessPointInfo(
            WifiSettingsBuilder(completion, primaryRef, result, guestRef),
        )
    }

    /**
     * Works on a copy so the caller's array stays unchanged; (index + 1) % 7 wraps the last index,
     * 6, back to 0. A null entry throws.
     */
    private fun shiftDaysByOne(days: Array<DayOfWeek?>): Array<DayOfWeek?> {
        val newDays = days.copyOf()
        for (i in days.indices) {
            val day = days[i]!!
            newDays[i] = DayOfWeek.getDay((day.index + 1) % 7)
        }
        return newDays
    }

    @Suppress("ReturnCount")
    internal fun hasOverlappingTimelines(schedule: Schedules): Boolean {
        if (schedule.timelines != null && schedule.timelines!!.size >= 2) {
            val daysOfWeek: MutableList<String> = ArrayList()
            val timelinesOneDayOnly: MutableList<Timeline> = ArrayList()

            schedule.timelines!!.forEach { timeline ->
                if (timeline.daysOfWeek != null) {
                    daysOfWeek.addAll(timeline.daysOfWeek)
                    timeline.daysOfWeek.forEach { day ->
                        timelinesOneDayOnly += Timeline(
                            startTime = timeline.startTime,
                            endTime = timeline.endTime,
                            daysOfWeek = arrayOf(day),
                        )
                    }
                }
            }

            daysOfWeek.distinct().forEach { day ->
                val sameDayTimelineList = timelinesOneDayOnly.filter { it.daysOfWeek.contentEquals(arrayOf(day)) }
                val sortedList = sameDayTimelineList.sortedWith(StartTimeComparator())
                for (i in 1 until sortedList.size) {
                    val prev = sortedList[i - 1]
                    val curr = sortedList[i]
                    if (prev.endTime!! > curr.startTime!!) return true
                }
            }
        }
        return false
    }

    /**
     * A null or empty list is returned as is, without the new timelines. Otherwise the new
     * timelines are appended to the caller's own list, and every entry, appended ones included,
     * whose times are prefixes of the first new timeline's times and whose days include that
     * timeline's first day is replaced by a copy without that day. timelines must not be empty
     * when the list has entries, because timelines[0] is read for each entry.
     */
    internal fun mergeWithTimelines(
        list: MutableList<Timeline>?,
        timelines: Array<Timeline>,
    ): MutableList<Timeline>? {
        if (list.isNullOrEmpty()) return list
        list += timelines
        // The removals go to this copy, which lets list be iterated while entries are taken out
        // and added back.
        val finalList = ArrayList(list)

        list.forEach { t ->
            if (timelines[0].startTime!!.startsWith(t.startTime!!) &&
                timelines[0].endTime!!.startsWith(t.endTime!!) &&
                t.daysOfWeek?.any { tDay -> tDay == timelines[0].daysOfWeek?.get(0) } == true
            ) {
                finalList -= t
                val finalDays = t.daysOfWeek!!.toMutableList()
                finalDays.remove(timelines[0].daysOfWeek?.get(0))
                finalList += Timeline(t.startTime, t.endTime, finalDays.toTypedArray())
            }
        }

        return finalList
    }

    override fun getUserGuideUrl(): String {
            // Spanish is chosen when the default locale's ISO 639-2 code is "spa"; otherwise
            // English is used. Inside each language the vendor string picks one of two guides, and
            // a null vendor falls through to else.
            val isSpanish = "spa" == Locale.getDefault().isO3Language
            return when {
                isSpanish -> when (gatewayVendor) {
                    "sagemcom" -> "https://docs.carrier.example/guides/gateway-type-s-user-guide-spanish.pdf"
                    else -> "https://docs.carrier.example/guides/gateway-type-a-user-guide-spanish"
                }

                else -> when (gatewayVendor) {
                    "sagemcom" -> "https://docs.carrier.example/guides/gateway-type-s-user-guide-english.pdf"
                    else -> "https://docs.carrier.example/guides/gateway-type-a-user-guide-english"
                }
            }
        }

    /**
     * Network info is fetched first, and WifiUpdateCallback receives the MAC, both flags and this
     * adapter to continue from there. updateDevice passes true and updateRouterSettings passes
     * false for useNewApi, while setParentalControl passes the device's blacklist flag in that
     * position.
     */
    private fun updateParentalControl(
        mac: String,
        useNewApi: Boolean,
        isBlocked: Boolean,
        completion: StringCallback,
    ) {
        apiService.getNetworkInfo(
            WifiUpdateCallback(
                completion,
                this,
                mac,
                isBlocked,
                useNewApi,
            ),
        )
    }

    /**
     * With remote access the existing SSID is found by matching its current name,
     * network.identifier, against ssidName. The duplicate-name check runs when the name changes,
     * except when skipCheck is set and the identifier is "1"; that same case simply takes the
     * first SSID. connectNetwork calls this with skipCheck false and setNetwork with true.
     */
    private fun updateWifiSettingsInternal(
        network: WifiNetwork,
        completion: StringCallback,
        skipCheck: Boolean,
    ) {
        if (!supportsRemoteAccess()) {
            publishWifiSettings(network, completion)
            return
        }
        // The new scope is not kept anywhere, so nothing in this class can cancel the job after
        // launch.
        CoroutineScope(Dispatchers.IO).launch {
            val error = Ref.ObjectRef<Exception?>()
            try {
                val v2 = apiService.getAccessPointStatus()
                // If the name changes and this is not the main network, check for duplicate names
                if (network.identifier != network.ssid && (!skipCheck || network.identifier != "1")) {
                    val duplicate = v2.ssids.indexOfFirst { it.ssidName == network.ssid }
                    // A name clash calls wifiSettingsFailureHandler and returns, so
                    // WifiSettingsSuccessHandler is not reached on this path.
                    if (duplicate != -1) {
                        withContext(Dispatchers.Main) {
                            wifiSettingsFailureHandler(completion)
                        }
                        return@launch
                    }
                }

                // Find the network index in the current v2
                val index: Int = if (!skipCheck || network.identifier != "1") {
                    v2.ssids.indexOfFirst { it.ssidName == network.identifier }
                } else if (v2.ssids.size > 0) {
                    0
                } else {
                    -1
                }

                // If no SSID matches, a NotFoundException is reported and no configuration is
                // written.
                if (index == -1) {
                    error.element = Resources.NotFoundException()
                } else {
                    // Update the wifi settings
                    v2.ssids[index] = SSIDV2.fromWifiNetwork(network)
                    // Update the wifi configuration
                    apiService.updateAccessPointConfig(v2)
                    // The completion is held back for five seconds after the write unless
                    // delayEnabled is true.
                    if (!delayEnabled) {
                        delay(5000)
                    }
                }
            } catch (e: Exception) {
                // Any exception from reading, editing or writing the configuration is stored and
                // passed to the handler instead of escaping the coroutine.
                error.element = e
            }
            withContext(Dispatchers.Main) {
                // The handler always runs on the main dispatcher, and the error ref is still null
                // when the update succeeded.
                WifiSettingsSuccessHandler(error, completion).invoke()
            }
        }
    }

    private fun publishWifiSettings(
        network: WifiNetwork,
        completion: StringCallback,
    ) {
        val bandSettings = buildBandSettings(network)
        apiService.setAccessPoint(
            bandSettings,
            CompletionCallbackTask(completion),
        )
    }

    override fun setNetwork(
        network: WifiNetwork,
        completion: StringCallback,
    ) {
        updateWifiSettingsInternal(
            network = network,
            completion = completion,
            skipCheck = true,
        )
    }

    override fun updateDevice(
        device: Device?,
        completion: StringCallback,
    ) {
        // Each !! throws NullPointerException before any network call if the device, its MAC, its
        // parental control information or the flag is null.
        val mac = device!!.deviceMac!!
        val enabled = device.parentalControlInformation!!.isParentalControlEnabled!!
        updateParentalControl(mac, true, enabled, completion)
    }

    override fun updatePassword(
        networks: List<WifiNetwork>,
        password: String,
        useNewApi: Boolean,
        completion: StringCallback,
    ) {
        LogUtil.debug(logTag, "updateWifiSettingsAndAdminPassword: ")
    }

    override fun getVendorName(): String? {
        return gatewayVendor
    }

    override fun updateSchedule(
        device: Device?,
        completion: StringCallback,
    ) {
        val isBlacklisted = Ref.BooleanRef()
        // The flag becomes true only when isBlacklisted is true; null information leaves it false.
        // device!! still throws on a null device after this safe-call read.
        val blacklisted =
            device?.parentalControlInformation?.isBlacklisted == true
        if (blacklisted) {
            isBlacklisted.element = true
        }
        apiService.submitQuery(
            device!!.deviceMac,
            DisableParentalControlTask(completion, isBlacklisted, device, this),
        )
    }

    override fun load(completion: ResultCallback) {
        // refresh delegates here, so both start the same login call with a null argument and a
        // DeviceTypeCallback.
        apiService.login(null, DeviceTypeCallback(this, completion))
    }

    override fun login(completion: ResultTask) {
        apiService.getHosts("clients", GetClientListTask(completion, this))
    }

    override fun validate(completion: ResultCallback) {
        apiService.resetAdmin(
            AuthAdminReset(null, null),
            completion,
        )
    }

    override fun setParentalControl(device: Device?, completion: StringCallback) {
        val mac = device!!.deviceMac!!
        val blacklisted = device.parentalControlInformation!!.isBlacklisted!!
        val enabled = device.parentalControlInformation!!.isParentalControlEnabled!!
        updateParentalControl(mac, blacklisted, enabled, completion)
    }

    override fun connectNetwork(network: WifiNetwork, completion: StringCallback) {
        updateWifiSettingsInternal(network, completion, false)
    }

    override fun fetchDevices(completion: NetworkListTask) {
        // If remote access is not supported, fetch network list via alternative flow.
        if (!supportsRemoteAccess()) {
            fetchNetworkList(completion)
        } else {
            val apConfigV2Ref = Ref.ObjectRef<ApConfigV2?>()
            CoroutineScope(Dispatchers.IO).launch {
                fetchWifiNetworks(completion)
            }
        }
    }

    override fun checkLogin(completion: ResultCallback) {
        apiService.setCallback(OnboardStateCallback(completion, this))
    }

    override fun checkSession(completion: ResultCallback) {
        apiService.setCallback(SessionCheckCallback(completion))
    }

    /**
     * The PIN is sent as an Int, so "0123" is sent as 123. An empty string, a non-digit such as
     * "12a4", or a number outside the Int range is reported as InvalidPinException with success
     * false, synchronously on the calling thread.
     */
    override fun verifyHost(pin: String, completion: ResultCallback?) {
        try {
            apiService.login(pin.toInt(), completion)
        } catch (e: NumberFormatException) {
            completion?.setError(InvalidPinException())
            completion?.setSuccess(false)
            completion?.run()
        }
    }

    /**
     * Returns the time of the call, not a stored timestamp.
     */
    override fun getLastUpdated(): Date = Date()

    override fun refresh(completion: ResultCallback) {
        load(completion)
    }

    override fun disconnect() {
        apiService.cancel()
    }

    override fun addWifiNetwork(
        network: NewWifiNetwork,
        completion: ResultCallback,
    ) {
        LogUtil.debug("HSIAdapter", "Inside addWifiNetwork = ${supportsRemoteAccess()}")
        // Without remote access the completion is failed synchronously with NotSupportedException.
        if (!supportsRemoteAccess()) {
            completion.setError(NotSupportedException())
            completion.setSuccess(false)
            completion.run()
        } else {
            CoroutineScope(Dispatchers.IO).launch {
                val error = Ref.ObjectRef<Exception?>()
                try {
                    // The new SSID is appended to the end of the list read from the gateway, and
                    // the whole configuration is written back in one call.
                    val v2 = apiService.getAccessPointStatus()
                    // Add the new wifi settings to the current wifi configuration
                    v2.ssids.add(SSIDV2.fromWifiNetwork(network))
                    // Update the wifi configuration
                    apiService.updateAccessPointConfig(v2)
                } catch (e: Exception) {
                    error.element = e
                }
                withContext(Dispatchers.Main) {
                    AddWifiNetworkCoroutine(completion, error).invoke()
                }
            }
        }
    }

    /**
     * Evaluated on every call, so the path chosen by the Wi-Fi methods can change between calls;
     * isAdvancedSsidEnabled is read only when the status is at least 160.
     */
    override fun supportsRemoteAccess(): Boolean {
        // Requires gateway version 160 or newer and a ready firebase manager.
        return apiService.getStatus() >= 160 &&
                firebaseManager.isAdvancedSsidEnabled
    }

    override fun supportsParentalControl(): Boolean {
        return true
    }

    override fun fetchSignal(task: RouterCommand) {
        apiService.getHosts("cell", GetStatusSummaryTask(task))
    }

    override fun fetchInternetStatus(task: ModelResultTask) {
        apiService.search("all", GetSoftwareVersionTask(task))
    }

    override fun fetchEquipmentInfo(task: RouterTask) {
        apiService.getHosts("sim", GetDeviceInfoTask(task, this))
    }

    override fun isMeshSupported(): Boolean {
        return true
    }

    override fun isAvailable(): Boolean {
        return true
    }

    override fun ping(completion: ResultCallback) {
        apiService.removeListener(completion)
    }

    override fun setSchedule(
        setEnabled: Boolean,
        mac: String?,
        days: Array<DayOfWeek?>?,
        oldStart: Calendar,
        oldEnd: Calendar,
        useNewApi: Boolean,
        completion: StringCallback,
    ) {
        // Network info is read first, and ApplyTimelinesTask gets the old range, days, MAC and
        // both flags to work with from there.
        apiService.getNetworkInfo(
            ApplyTimelinesTask(
                completion,
                this,
                oldStart,
                oldEnd,
                days,
                mac,
                useNewApi,
                setEnabled,
            ),
        )
    }

    override fun setSchedules(
        enabled: Boolean,
        mac: String?,
        days: Array<DayOfWeek?>?,
        oldStart: Calendar,
        oldEnd: Calendar,
        newStart: Calendar,
        newEnd: Calendar,
        useNewApi: Boolean,
        completion: StringCallback,
    ) {
        // TimelineUpdateCallback receives the new range before the old one; the order of these
        // arguments has to match its constructor.
        apiService.getNetworkInfo(
            TimelineUpdateCallback(
                completion,
                this,
                newStart,
                newEnd,
                days,
                oldStart,
                oldEnd,
                mac,
                enabled,
            ),
        )
    }

    override fun clearSession() {
        // After this, getUserGuideUrl returns the default guides and getVendorName returns null
        // until setGatewayVendor is called again.
        gatewayVendor = null
        apiService.addListener(EmptyCallback())
    }

    override fun deleteWifiNetwork(
        network: WifiNetwork,
        completion: ResultCallback,
    ) {
        if (!supportsRemoteAccess()) {
            completion.setError(NotSupportedException())
            completion.setSuccess(false)
            completion.run()
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            val error = Ref.ObjectRef<Exception?>()
            try {
                val config = apiService.getAccessPointStatus()
                // Matches the network's identifier against ssidName and removes only the first
                // matching SSID.
                val index = config.ssids.indexOfFirst { network.identifier == it.ssidName }
                // Not finding the SSID reports Resources.NotFoundException and skips setConfig.
                if (index == -1) {
                    error.element = Resources.NotFoundException()
                } else {
                    config.ssids.removeAt(index)
                    apiService.updateAccessPointConfig(config)
                }
            } catch (e: Exception) {
                error.element = e
            }
            withContext(Dispatchers.Main) {
                DeleteWifiNetworkCoroutine(completion, error).invoke()
            }
        }
    }

    override fun fetchBand(task: ScanTask) {
        // The map starts empty and is handed to CellTechnologyMapTask together with the scan task.
        val map = HashMap<String, SignalMetrics>()
        apiService.getHosts("cell", CellTechnologyMapTask(task, map))
    }

    override fun scheduleTask(runnable: Runnable) {
        // Throws ClassCastException for any Runnable that is not a ResultCallback.
        apiService.resetGateway(runnable as ResultCallback)
    }

    override fun supportsDualBand(): Boolean {
        return true
    }

    override fun changePassword(
        oldPassword: String,
        newPassword: String,
        useNewApi: Boolean,
        completion: StringCallback,
    ) {
        // The old password is checked before any request is made. On failure only AuthException
        // and run are called, without setSuccess; on success the admin reset always uses the fixed
        // user name "admin".
        val ready = passwordService.checkPassword(oldPassword)
        if (!ready) {
            completion.setError(AuthException())
            completion.run()
        } else {
            apiService.resetAdmin(
                AuthAdminReset("admin", newPassword),
                PasswordUpdateCallback(
                    completion,
                    this,
                    newPassword,
                    useNewApi,
                ),
            )
        }
    }

    override fun updateRouterSettings(device: Device?, completion: StringCallback) {
        val mac: String = device!!.deviceMac!!
        val enabled = device.parentalControlInformation!!.isParentalControlEnabled!!
        updateParentalControl(mac, false, enabled, completion)
    }

    override fun release() {
    }

    override fun validateToken(completion: ResultCallback) {
        // Sends an onboarding object whose flag is true and passes the completion straight to the
        // service.
        apiService.onboardDevice(OnboardObject(OnboardFlag(true)), completion)
    }

    companion object
}
