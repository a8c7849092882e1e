/*
 * Mutable WifiSecurity value holding an identifier, security mode, encryption mode and pre-shared
 * key, each with a plain getter and setter. Every accessor of the interface works here, and
 * cloneNetwork builds its copies through this constructor.
 */
package com.valsaro.homeisp.model.nokia;

import com.valsaro.homeisp.model.EncryptionMode;
import com.valsaro.homeisp.model.SecurityMode;
import com.valsaro.homeisp.model.WifiSecurity;

public class NokiaWifiSecurity implements WifiSecurity {

    private String             identifier;
    private SecurityMode       securityMode;
    private String             wpaPreSharedKey;
    private EncryptionMode     encryptionMode;

    /**
     * Argument order is identifier, securityMode, encryptionMode, then key, which differs from the
     * field order; null for any of them is stored as is.
     */
    public NokiaWifiSecurity(String identifier,
                             SecurityMode securityMode,
                             EncryptionMode encryptionMode, String wpaPreSharedKey) {
        this.identifier = identifier;
        this.securityMode = securityMode;
        this.wpaPreSharedKey = wpaPreSharedKey;
        this.encryptionMode = encryptionMode;
    }

    @Override
    public EncryptionMode getEncryptionMode() {
        return encryptionMode;
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public SecurityMode getSecurityMode() {
        return securityMode;
    }

    @Override
    public String getWpaPreSharedKey() {
        return wpaPreSharedKey;
    }

    @Override
    public void setEncryptionMode(EncryptionMode encryptionMode) {
        this.encryptionMode = encryptionMode;
    }

    @Override
    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public void setSecurityMode(SecurityMode securityMode) {
        this.securityMode = securityMode;
    }

    @Override
    public void setWpaPreSharedKey(String wpaPreSharedKey) {
        this.wpaPreSharedKey = wpaPreSharedKey;
    }
}
