package com.valsaro.homeisq.model;

/**
 * Names which credential is meant: the admin password, the network password or the SSID.
 */
public enum CredentialType {
    ADMIN_PW,
    NETWORK_PW,
    SSID
}
