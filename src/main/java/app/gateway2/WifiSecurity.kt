/*
 * Holds one network's security settings as four mutable properties behind the SecuritySettings
 * interface; each getter returns the stored value and each setter replaces it without any checks.
 */
package app.gateway2

import com.valsaro.homeisq.model.EncryptionMode
import com.valsaro.homeisq.model.SecurityMode
import com.valsaro.homeisq.model.SecuritySettings

class WifiSecurity(
    private var identifier: String,
    private var securityMode: SecurityMode,
    private var encryptionMode: EncryptionMode,
    private var wpaPreSharedKey: String
) : SecuritySettings {
    override fun getEncryptionMode(): EncryptionMode = encryptionMode

    override fun getIdentifier(): String = identifier

    override fun getSecurityMode(): SecurityMode = securityMode

    /**
     * The key is returned as stored; WifiNetwork.clone reads it through this getter to build its
     * copy.
     */
    override fun getWpaPreSharedKey(): String = wpaPreSharedKey

    override fun setEncryptionMode(encryptionMode: EncryptionMode) {
        this.encryptionMode = encryptionMode
    }

    override fun setIdentifier(identifier: String) {
        this.identifier = identifier
    }

    override fun setSecurityMode(securityMode: SecurityMode) {
        this.securityMode = securityMode
    }

    override fun setWpaPreSharedKey(wpaPreSharedKey: String) {
        this.wpaPreSharedKey = wpaPreSharedKey
    }
}
