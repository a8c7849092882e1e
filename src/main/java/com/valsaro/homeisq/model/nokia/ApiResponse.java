package com.valsaro.homeisq.model.nokia;

import h8.c_2;

/**
 * The data field is kept as a raw string; reading it as a typed body is left to the caller.
 */
public class ApiResponse {
    @c_2("id")
    private String identifier;
    @c_2("statusCode")
    private String statusCode;
    @c_2("statusMessage")
    private String statusMessage;
    @c_2("data")
    private String dataString;

    public String getDataString() {
        return dataString;
    }

    /**
     * A non-static inner class: creating one with new needs an enclosing ApiResponse instance.
     */
    public class WlanCredentials {
        @c_2("SSID")
        private String ssid;
        @c_2("PSK")
        private String psk;
        @c_2("WEPKEY")
        private String wepKey;

        public String getPsk() {
            return psk;
        }

        public String getSsid() {
            return ssid;
        }
    }
    /**
     * Also non-static, so it too needs an enclosing ApiResponse instance.
     */
    public class WlanCredentialsList {
        @c_2("wlan_list")
        private WlanCredentials[] networks;

        public WlanCredentials[] getNetworks() {
            return networks;
        }
    }
}
