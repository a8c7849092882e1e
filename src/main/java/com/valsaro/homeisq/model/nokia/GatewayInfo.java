/*
 * Gson binding for a gateway identity and onboarding reply: serial number, model, interface
 * version, operator id, support URL and owner email, plus onboard and ready flags. result and
 * reason have no annotation, so they bind to keys of the same name under Gson's default naming.
 * The numeric flags are Integer and stay null when absent. result and reason are strings here,
 * unlike in ResultResponse.
 */
package com.valsaro.homeisq.model.nokia;

import com.google.gson.annotations.SerializedName;

public class GatewayInfo {

    private String result;
    private String reason;
    @SerializedName("onboard")
    private Integer onboardStatus;
    @SerializedName("emailid")
    private String emailId;
    @SerializedName("gwsnum")
    private String gatewaySerialNumber;
    @SerializedName("gwmodel")
    private String gatewayModel;
    @SerializedName("gwready")
    private Integer gatewayReady;
    @SerializedName("gwifver")
    private String gatewayInterfaceVersion;
    @SerializedName("gwuniqopid")
    private String gatewayUniqueOpId;
    @SerializedName("supurl")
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
