/*
 * Holds a Wi-Fi network that is being created, acting both as the network and as its own security
 * settings. Its values are fixed at construction, except frequencies and hidden, which have
 * working setters; every other setter throws UnsupportedOperationException. getSecurity returns
 * the object itself, so security reads go to the same fields. Enable is always reported as the
 * string "true", and the default-name, default-network and updatable checks all answer false.
 */
package com.valsaro.homeisq.model

/**
 * setFrequencies stores the given set itself, and getFrequencies returns that same set, so changes
 * made to it from either side show up here.
 */
data class NewWifiNetwork(
    private val ssid: String,
    private val securityMode: SecurityMode,
    private val encryptionMode: EncryptionMode,
    private val preSharedKey: String,
    private var frequencies: HashSet<String>,
    private var hidden: Boolean,
) : WifiNetwork, SecuritySettings {
    override fun getEncryptionMode(): EncryptionMode {
        return encryptionMode
    }

    override fun getFrequencies(): HashSet<String> {
        return frequencies
    }

    override fun getSecurityMode(): SecurityMode {
        return securityMode
    }

    override fun getSsid(): String {
        return ssid
    }

    override fun getWpaPreSharedKey(): String {
        return preSharedKey
    }

    override fun isHidden(): Boolean {
        return hidden
    }

    override fun setFrequencies(frequencies: HashSet<String>) {
        this.frequencies = frequencies
    }

    override fun setHidden(hidden: Boolean) {
        this.hidden = hidden
    }

    override fun getEnable(): String {
        return "true"
    }

    override fun getIdentifier(): String {
        return ""
    }

    override fun setIdentifier(identifier: String) {
        throw UnsupportedOperationException()
    }

    override fun setEncryptionMode(encryptionMode: EncryptionMode) {
        throw UnsupportedOperationException()
    }

    override fun getSecurity(): SecuritySettings {
        return this
    }

    override fun setSecurity(security: SecuritySettings) {
        throw UnsupportedOperationException()
    }

    override fun setSecurityMode(securityMode: SecurityMode) {
        throw UnsupportedOperationException()
    }

    override fun setSsid(ssid: String) {
        throw UnsupportedOperationException()
    }

    override fun setWpaPreSharedKey(wpaPreSharedKey: String) {
        throw UnsupportedOperationException()
    }

    override fun hasDefaultName(): Boolean {
        return false
    }

    override fun isDefaultNetwork(): Boolean {
        return false
    }

    override fun clone(): WifiNetwork {
        TODO("Not yet implemented")
    }

    /**
     * The nullable return type must match the overridden signature; this network always answers a
     * definite false.
     */
    override fun isUpdatable(): Boolean? {
        return false
    }
}
