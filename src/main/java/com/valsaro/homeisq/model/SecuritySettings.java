package com.valsaro.homeisq.model;

/**
 * Read and write view of a network's security settings: identifier, security mode, encryption mode
 * and WPA pre-shared key.
 */
public interface SecuritySettings {

    EncryptionMode getEncryptionMode();

    String getIdentifier();

    SecurityMode getSecurityMode();

    String getWpaPreSharedKey();

    void setEncryptionMode(EncryptionMode encryptionMode);

    void setIdentifier(String identifier);

    void setSecurityMode(SecurityMode securityMode);

    void setWpaPreSharedKey(String wpaPreSharedKey);

}
