/*
 * Models a Wi-Fi network that is still being created, and it acts as its own security settings.
 * The SSID, security mode, encryption mode and key are fixed when it is built. Afterwards, only
 * the frequency set and the hidden flag can be reassigned. Fixed answers mark it as not the
 * default network, without an identifier, and not updatable.
 */
package com.valsaro.homeisp.model

data class NewWifiNetwork(
    private val ssid: String,
    private val securityMode: SecurityMode,
    private val encryptionMode: EncryptionMode,
    private val preSharedKey: String,

    private var frequencies: HashSet<String>,
    private var hidden: Boolean
) : WifiNetwork, WifiSecurity 
{
    override fun isDefaultNetwork(): Boolean = false

    override fun hasDefaultName(): Boolean = false

    // Enable is a text flag, and this returns the string true rather than a Boolean.
    override fun getEnable(): String = "true"

    // Returns an empty string instead of null, so callers always get a non-null identifier.
    override fun getIdentifier(): String = ""

    override fun isUpdatable(): Boolean? = false

    // Returns this object, so the security getters and the network getters read the same fields.
    override fun getSecurity(): WifiSecurity = this

    override fun getSsid(): String = ssid

    override fun getSecurityMode(): SecurityMode = securityMode

    override fun getEncryptionMode(): EncryptionMode = encryptionMode

    override fun getWpaPreSharedKey(): String = preSharedKey

    // Returns the stored set itself, so a caller's changes to it show up in later reads.
    override fun getFrequencies(): HashSet<String> = frequencies

    override fun isHidden(): Boolean = hidden

    override fun setFrequencies(frequencies: HashSet<String>) {
        this.frequencies = frequencies
    }

    override fun setHidden(hidden: Boolean) {
        this.hidden = hidden
    }

    // Only frequencies and hidden can be changed on a new network
    override fun setIdentifier(identifier: String?) {
        throw UnsupportedOperationException()
    }

    override fun setSecurity(security: WifiSecurity?) {
        throw UnsupportedOperationException()
    }

    override fun setSsid(ssid: String?) {
        throw UnsupportedOperationException()
    }

    override fun setSecurityMode(securityMode: SecurityMode?) {
        throw UnsupportedOperationException()
    }

    override fun setEncryptionMode(encryptionMode: EncryptionMode?) {
        throw UnsupportedOperationException()
    }

    override fun setWpaPreSharedKey(wpaPreSharedKey: String?) {
        throw UnsupportedOperationException()
    }

    override fun cloneNetwork(): WifiNetwork {
        TODO("Not yet implemented")
    }
}
