/*
 * Gson-mapped login reply: the JSON keys Status and Result fill authStatus and an array of
 * AuthResult entries, each of which carries the Login, IfChanged and Other strings.
 */
package com.valsaro.homeisq.model;

import com.google.gson.annotations.SerializedName;

public class AuthResponse {

    @SerializedName("Status")
    private String authStatus;

    @SerializedName("Result")
    private AuthResult[] authResults;

    public AuthResult[] getAuthResults() {
        return authResults;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public class AuthResult {

        @SerializedName("Login")
        private String authPayload;

        private final String passwordIsDefault = "0";

        @SerializedName("IfChanged")
        private String ifChanged;

        @SerializedName("Other")
        private String otherPayload;

        public String getAuthPayload() {
            return authPayload;
        }

        public String getOtherPayload() {
            return otherPayload;
        }

        /**
         * True only when IfChanged is exactly "0"; a missing IfChanged reads as null and therefore
         * as not default.
         */
        public boolean isPasswordDefault() {
            return passwordIsDefault.equals(ifChanged);
        }
    }

}
