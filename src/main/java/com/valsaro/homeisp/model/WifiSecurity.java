/*
 * Contract for a network's security settings: encryption and security modes, a WPA pre-shared key
 * and an identifier, each readable and writable.
 */
package com.valsaro.homeisp.model;

public interface WifiSecurity {

    EncryptionMode getEncryptionMode();

    SecurityMode getSecurityMode();

    String getWpaPreSharedKey();

    void setEncryptionMode(EncryptionMode encryptionMode);

    void setSecurityMode(SecurityMode securityMode);

    void setWpaPreSharedKey(String key);

    String getIdentifier();

    void setIdentifier(String identifier);
}
