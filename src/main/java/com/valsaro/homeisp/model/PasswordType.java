package com.valsaro.homeisp.model;

/**
 * Model enum for credential type
 *
 */

public enum PasswordType {
    /**
     * Selects which credential a value or check applies to.
     */
    ADMIN_PW,
    NETWORK_PW,
    SSID;
}
