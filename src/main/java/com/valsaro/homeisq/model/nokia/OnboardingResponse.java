package com.valsaro.homeisq.model.nokia;

import h8.c_2;

/**
 * Onboarding outcome. Every field is text, including result and reason, and stays null until set.
 */
public class OnboardingResponse {

    private String result;
    private String reason;
    @c_2("errstr")
    private String errorString;
    @c_2("onboardsts")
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
