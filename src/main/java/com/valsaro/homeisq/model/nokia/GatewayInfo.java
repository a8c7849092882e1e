package com.valsaro.homeisq.model.nokia;

import h8.c_2;

/**
 * Gateway details. Result and reason are text here, while ResultResponse holds them as Integer. No
 * constructor or setter fills any field, so every getter returns null until set from outside.
 */
public class GatewayInfo {

    private String result;
    private String reason;
    @c_2("onboard")
    private Integer onboardStatus;
    @c_2("emailid")
    private String emailId;
    @c_2("gwsnum")
    private String gatewaySerialNumber;
    @c_2("gwmodel")
    private String gatewayModel;
    @c_2("gwready")
    private Integer gatewayReady;
    @c_2("gwifver")
    private String gatewayInterfaceVersion;
    @c_2("gwuniqopid")
    private String gatewayUniqueOpId;
    @c_2("supurl")
    private String supportUrl;

    public String getEmailId() {
        return emailId;
    }

    public String getGatewayInterfaceVersion() {
        return gatewayInterfaceVersion;
    }

    public String getGatewayModel() {
        return gatewayModel;
    }

    public Integer getGatewayReady() {
        return gatewayReady;
    }

    public String getGatewaySerialNumber() {
        return gatewaySerialNumber;
    }

    public String getGatewayUniqueOpId() {
        return gatewayUniqueOpId;
    }

    public Integer getOnboardStatus() {
        return onboardStatus;
    }

    public String getReason() {
        return reason;
    }

    public String getResult() {
        return result;
    }

    public String getSupportUrl() {
        return supportUrl;
    }
}
