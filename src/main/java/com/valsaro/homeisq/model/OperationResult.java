/*
 * Pairs a PasswordValidity outcome with an optional detail string. withDetail sets the detail on
 * this same object and returns it, so a result can be built in one expression, such as new
 * OperationResult(PasswordValidity.TOO_SHORT).withDetail(text).
 */
package com.valsaro.homeisq.model;

public class OperationResult {
    PasswordValidity result;
    String supportingDetail;

    public OperationResult(PasswordValidity result) {
        this.result = result;
    }

    public PasswordValidity getResult() {
        return result;
    }

    public String getSupportingDetail() {
        return supportingDetail;
    }

    public void setResult(PasswordValidity result) {
        this.result = result;
    }

    public void setSupportingDetail(String supportingDetail) {
        this.supportingDetail = supportingDetail;
    }

    public OperationResult withDetail(String detail) {
        this.supportingDetail = detail;
        return this;
    }
}
