package com.valsaro.homeisq.model;

/**
 * Possible outcomes of a password check: valid, one of several named rule failures, or unknown.
 */
public enum PasswordValidity {
    VALID,
    LEADING_TRAILING_SPACES,
    TOO_SHORT,
    TOO_LONG,
    NOT_COMPLEX,
    ILLEGAL_FIRST_CHARACTER,
    ILLEGAL_CHARACTER,
    UNKNOWN
}
