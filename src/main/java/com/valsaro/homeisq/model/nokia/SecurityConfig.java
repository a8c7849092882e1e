/*
 * Mutable SecuritySettings holding an identifier, a security mode, an encryption mode and a
 * pre-shared key, each read and replaced through plain getters and setters. Unlike
 * AskeyWifiConfig, it supports every property. WifiNetwork.clone builds one to copy a network's
 * settings.
 */
package com.valsaro.homeisq.model.nokia;

import com.valsaro.homeisq.model.EncryptionMode;
import com.valsaro.homeisq.model.SecurityMode;
import com.valsaro.homeisq.model.SecuritySettings;

public class SecurityConfig implements SecuritySettings {

    private String identifier;
    private SecurityMode securityMode;
    private String wpaPreSharedKey;
    private EncryptionMode encryptionMode;

    /**
     * The parameter order is identifier, security mode, encryption mode, key, which differs from
     * the field order. Identifier and key are both Strings, so swapping them would still compile.
     */
    public SecurityConfig(String identifier, SecurityMode securityMode, EncryptionMode encryptionMode, String wpaPreSharedKey){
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
