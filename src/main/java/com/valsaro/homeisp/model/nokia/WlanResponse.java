/*
 * Data holder for a reply whose data key carries a payload as a String, alongside id and status
 * fields that have no getters here. WlanList and WlanEntry describe a wlan_list of entries with
 * PSK, SSID and WEPKEY keys; the WEP key has no getter.
 */
package com.valsaro.homeisp.model.nokia;

import json.FieldAlias;

public class WlanResponse {

    @FieldAlias("data")
    private String dataString;
    @FieldAlias("id")
    private String identifier;
    @FieldAlias("statusCode")
    private String statusCode;
    @FieldAlias("statusMessage")
    private String statusMessage;

    public String getDataString() {
        return dataString;
    }

    public class WlanEntry {

        @FieldAlias("PSK")
        private String psk;
        @FieldAlias("SSID")
        private String ssid;
        @FieldAlias("WEPKEY")
        private String wepKey;

        public String getPsk() {
            return psk;
        }

        public String getSsid() {
            return ssid;
        }
    }

    public class WlanList {

        @FieldAlias("wlan_list")
        private WlanEntry[] networks;

        public WlanEntry[] getNetworks() {
            return networks;
        }
    }
}
