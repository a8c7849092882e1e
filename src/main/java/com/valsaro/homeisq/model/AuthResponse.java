package com.valsaro.homeisq.model;

public class AuthResponse {

    @h8.c_2("Status")
    private String authStatus;

    @h8.c_2("Result")
    private AuthResult[] authResults;

    public AuthResult[] getAuthResults() {
        return authResults;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing AuthResponse.
     */
    public class AuthResult {

        @h8.c_2("Login")
        private String authPayload;

        private final String passwordIsDefault = "0";

        @h8.c_2("IfChanged")
        private String ifChanged;

        @h8.c_2("Other")
        private String otherPayload;

        public String getAuthPayload() {
            return authPayload;
        }

        public String getOtherPayload() {
            return otherPayload;
        }

        /**
         * True only when ifChanged is exactly "0". Null or any other value counts as changed.
         */
        public boolean isPasswordDefault() {
            return passwordIsDefault.equals(ifChanged);
        }
    }

}
