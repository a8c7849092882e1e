/*
 * Gson target for a login reply: a Status string and an array of AuthResult entries, each carrying
 * Login and Other payload strings and an IfChanged flag that isPasswordDefault reads.
 */
package com.valsaro.homeisp.model;

import com.google.gson.annotations.SerializedName;

/**
 * A class to represent the login password response
 *
 *
 */

public class AuthResponse {

    @SerializedName("Result")
    private AuthResult[] authResults;

    @SerializedName("Status")
    private String authStatus;

    public AuthResult[] getAuthResults() {
        return authResults;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public class AuthResult {

        @SerializedName("Other")
        private String otherPayload;

        @SerializedName("Login")
        private String authPayload;

        @SerializedName("IfChanged")
        private String ifChanged;

        private final String passwordIsDefault = "0";

        public AuthResult() { }

        public String getAuthPayload() {
            return authPayload;
        }

        public String getOtherPayload() {
            return otherPayload;
        }

        public boolean isPasswordDefault() {
            // True only when IfChanged is exactly the string "0"; null, "1" or any other value
            // reports the password as not default.
            if (ifChanged != null && ifChanged.equals(passwordIsDefault)) {
                return true;
            }
            return false;
        }
    }
}
