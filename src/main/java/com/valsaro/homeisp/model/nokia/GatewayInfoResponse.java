/*
 * Data holder for a gateway-information reply: model, serial number, interface version, readiness
 * and onboarding state, plus result and reason text. Most fields are bound through FieldAlias from
 * short keys such as gwmodel or gwsnum, while reason and result carry no alias. Readiness and
 * onboarding status are Integer, so they stay null when absent.
 */
package com.valsaro.homeisp.model.nokia;

import json.FieldAlias;

public class GatewayInfoResponse {

    @FieldAlias("emailid")
    private String  emailId;
    @FieldAlias("gwifver")
    private String  gatewayInterfaceVersion;
    @FieldAlias("gwmodel")
    private String  gatewayModel;
    /**
     * Numeric codes are returned as stored; this class gives them no meaning.
     */
    @FieldAlias("gwready")
    private Integer gatewayReady;
    @FieldAlias("gwsnum")
    private String  gatewaySerialNumber;
    @FieldAlias("gwuniqopid")
    private String  gatewayUniqueOpId;
    @FieldAlias("onboard")
    private Integer onboardStatus;
    private String  reason;
    private String  result;

    @FieldAlias("supurl")
    private String  supportUrl;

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
