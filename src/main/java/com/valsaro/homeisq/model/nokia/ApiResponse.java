/*
 * Gson binding for an API reply envelope. id, statusCode and statusMessage are mapped but have no
 * getters, and the data payload is kept as a raw string rather than a nested object.
 */
package com.valsaro.homeisq.model.nokia;

import com.google.gson.annotations.SerializedName;

public class ApiResponse {
    @SerializedName("id")
    private String identifier;
    @SerializedName("statusCode")
    private String statusCode;
    @SerializedName("statusMessage")
    private String statusMessage;
    @SerializedName("data")
    private String dataString;

    public String getDataString() {
        return dataString;
    }

    /**
     * Shape of one wireless entry with SSID, PSK and WEPKEY keys; WlanCredentialsList wraps an
     * array of these under wlan_list.
     */
    public class WlanCredentials {
        @SerializedName("SSID")
        private String ssid;
        @SerializedName("PSK")
        private String psk;
        @SerializedName("WEPKEY")
        private String wepKey;

        public String getPsk() {
            return psk;
        }

        public String getSsid() {
            return ssid;
        }
    }
    public class WlanCredentialsList {
        @SerializedName("wlan_list")
        private WlanCredentials[] networks;

        public WlanCredentials[] getNetworks() {
            return networks;
        }
    }
}
