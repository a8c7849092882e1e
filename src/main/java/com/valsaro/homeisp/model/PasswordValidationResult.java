/*
 * Outcome of validating a password or SSID: a ValidationResultCode plus optional detail text,
 * which stays null unless set.
 */
package com.valsaro.homeisp.model;

public class PasswordValidationResult {

    ValidationResultCode result;
    String supportingDetail;

    public PasswordValidationResult(ValidationResultCode result) {
        this.result = result;
    }

    public ValidationResultCode getResult() {
        return result;
    }

    public void setResult(ValidationResultCode result) {
        this.result = result;
    }

    public void setSupportingDetail(String detail) {
        this.supportingDetail = detail;
    }

    public String getSupportingDetail() {
        return supportingDetail;
    }

    /**
     * Mutates and returns this same object, so it chains directly after the constructor, as in new
     * PasswordValidationResult(code).withDetail(text).
     */
    public PasswordValidationResult withDetail(String details) {
        this.supportingDetail = details;
        return this;
    }
}
