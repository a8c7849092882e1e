/*
 * Data holder for the outcome of onboarding: the errstr and onboardsts keys are renamed to
 * errorString and onboardingStatus, while reason and result keep their own names. All four are
 * Strings.
 */
package com.valsaro.homeisp.model.nokia;

import json.FieldAlias;

public class OnboardingResultResponse {

    @FieldAlias("errstr")
    private String errorString;
    @FieldAlias("onboardsts")
    private String onboardingStatus;
    private String reason;
    private String result;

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
