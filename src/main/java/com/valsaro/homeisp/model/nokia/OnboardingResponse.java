/*
 * Data holder for an onboarding reply. The result key is bound to authStatus and onboard to
 * onboardingState, both Integer and null when absent. Only those two, the gateway time and reason
 * have getters; the other fields have none here.
 */
package com.valsaro.homeisp.model.nokia;

import json.FieldAlias;

public class OnboardingResponse {

    @FieldAlias("result")
    private Integer authStatus;
    private String emailid;
    @FieldAlias("gwtime")
    private String gatewayTime;
    private String gwsnum;
    private String hieSrvTenantURL;
    private String hieSrvURL;
    @FieldAlias("onboard")
    private Integer onboardingState;
    private String opsuplink;
    private String phonenum;
    private String prio;
    private Integer reason;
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
