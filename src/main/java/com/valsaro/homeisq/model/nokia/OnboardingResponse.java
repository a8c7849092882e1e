/*
 * Gson binding for an onboarding reply: result, reason, the errstr message and the onboardsts
 * status, all kept as strings and null when absent.
 */
package com.valsaro.homeisq.model.nokia;

import com.google.gson.annotations.SerializedName;

public class OnboardingResponse {

    private String result;
    private String reason;
    @SerializedName("errstr")
    private String errorString;
    @SerializedName("onboardsts")
    private String onboardingStatus;

    public String getErrorString() {
        return errorString;
    }

    public String getOnboardingStatus() {
        return onboardingStatus;
    }

    public String getReason() {
        return reason;
    }

    public String getResult() {
        return result;
    }

}
