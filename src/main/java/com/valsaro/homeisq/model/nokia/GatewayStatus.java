package com.valsaro.homeisq.model.nokia;

import h8.c_2;

/**
 * No constructor or setter fills these fields, so every getter returns null until something
 * outside this class sets them.
 */
public class GatewayStatus {

    @c_2("result")
    private Integer authStatus;
    @c_2("gwtime")
    private String gatewayTime;
    @c_2("onboard")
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
