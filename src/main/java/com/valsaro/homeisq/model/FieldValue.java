package com.valsaro.homeisq.model;

/**
 * The length limits of a credential, such as a Wi-Fi name or password.
 */
public class FieldValue {
    private final int minLength;
    private final int maxLength;

    public FieldValue(int minLength, int maxLength) {
        this.minLength = minLength;
        this.maxLength = maxLength;
    }

    public int getMinLength() {
        return minLength;
    }

    public int getMaxLength() {
        return maxLength;
    }
}
