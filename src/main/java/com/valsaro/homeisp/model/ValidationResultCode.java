package com.valsaro.homeisp.model;

/**
 * Validation result for passwords and SSIDs
 *
 */

public enum ValidationResultCode {
    /**
     * These codes serve both password and SSID checks, so any new code must suit both.
     */
    VALID,
    LEADING_TRAILING_SPACES,
    TOO_SHORT,
    TOO_LONG,
    NOT_COMPLEX,
    ILLEGAL_FIRST_CHARACTER,
    ILLEGAL_CHARACTER,
    UNKNOWN;

}
