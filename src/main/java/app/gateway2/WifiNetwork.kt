/*
 * Implements the model's WifiNetwork as a mutable record: the identifier, enable and updatable
 * values stay as constructed, while SSID, security, hidden flag and frequencies change through
 * setters. SSIDs are trimmed both at construction and in setSsid, so hasDefaultName tests
 * whitespace-free text. clone builds a separate copy.
 */
package app.gateway2

import com.valsaro.homeisq.model.SecuritySettings

class WifiNetwork(
    private val identifier: String,
    private val enable: String,
    ssid: String,
    private val frequency: String,
    security: SecuritySettings,
    private val updatable: Boolean,
    hidden: Boolean = false
) : com.valsaro.homeisq.model.WifiNetwork {
    private var _isHidden: Boolean=hidden
    /**
     * Filled in init from the frequency argument; setFrequencies swaps in the caller's set itself,
     * so that set is then shared with this object.
     */
    private var frequencies=HashSet<String>()
    private var ssid: String=ssid.trim()
    private var security: SecuritySettings=security
    companion object {
        const val DEFAULT_SSID_PREFIX = "TMOBILE-"
    }
    init {
        // "Automatic" expands to both bands, giving {"2.4", "5"}; any other value, such as "5", is
        // stored as the single entry.
        if (frequency=="Automatic") {
            frequencies.add("2.4")
            frequencies.add("5")
        }
        else frequencies.add(frequency)
    }

    fun addFrequency(type: String) {
        frequencies.add(type)
    }

    /**
     * Security is copied into a new WifiSecurity, and the frequency set and hidden flag
     * are copied too.
     */
    override fun clone(): com.valsaro.homeisq.model.WifiNetwork {
        val sec= WifiSecurity(security.identifier, security.securityMode,
            security.encryptionMode, security.wpaPreSharedKey)
        // The constructor rebuilds frequencies from the original frequency argument, so the next
        // line replaces them with a copy of the current set, keeping later additions.
        val wifiNetwork=WifiNetwork(identifier,enable,ssid, frequency,sec, updatable, _isHidden)
        wifiNetwork.frequencies=HashSet(frequencies)
        return wifiNetwork
    }

    override fun getEnable(): String = enable

    override fun getFrequencies(): HashSet<String> = frequencies

    override fun getIdentifier(): String = identifier

    override fun getSecurity(): SecuritySettings = security

    override fun getSsid(): String = ssid

    override fun hasDefaultName() = ssid.startsWith(DEFAULT_SSID_PREFIX)

    override fun isHidden(): Boolean = _isHidden

    override fun isUpdatable(): Boolean? = updatable

    override fun setFrequencies(frequencies: HashSet<String>) {
        this.frequencies = frequencies
    }

    override fun setHidden(hidden: Boolean) {
        _isHidden = hidden
    }

    override fun setSecurity(security: SecuritySettings) {
        this.security = security
    }

    override fun setSsid(ssid: String) {
        this.ssid = ssid.trim()
    }

    override fun isDefaultNetwork(): Boolean = false

}
