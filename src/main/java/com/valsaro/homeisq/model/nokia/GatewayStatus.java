/*
 * Gson binding for a gateway status reply. The JSON result key lands in authStatus, gwtime in
 * gatewayTime and onboard in onboardingState, and each has a getter, as does the numeric reason.
 * Absent keys leave the boxed values null.
 */
package com.valsaro.homeisq.model.nokia;

import com.google.gson.annotations.SerializedName;

public class GatewayStatus {

    @SerializedName("result")
    private Integer authStatus;
    @SerializedName("gwtime")
    private String gatewayTime;
    @SerializedName("onboard")
    private Integer onboardingState;
    private Integer reason;

    private String emailid;
    private String gwsnum;
    private String hieSrvTenantURL;
    private String hieSrvURL;
    private String opsuplink;
    private String phonenum;
    private String prio;
    private String supurl;

    public Integer getAuthStatus() {
        return authStatus;
    }

    public String getGatewayTime() {
        return gatewayTime;
    }

    public Integer getOnboardingState() {
        return onboardingState;
    }

    public Integer getReason() {
        return reason;
    }

}
