/*
 * Holds one Wi-Fi client entry from a Wi-Fi associated-devices update, which MeshEventDeserializer
 * parses into the event's payload array. Fields without @SerializedName read keys equal to their
 * names, such as "tx_rate". Only mac, rssi and ssid index have getters and setters.
 */
package com.valsaro.homeisq.model.nokia;

import com.google.gson.annotations.SerializedName;

public class WifiClient {

    private String mac;

    private String opmode;

    @SerializedName("ssidindex")
    private String ssidIndex;

    private String rssi;

    private String tx_rate;

    private String rx_rate;

    private String interference;

    private String pathToGatewayStatus;

    private Double pathToGatewayQuality;

    private Double pathToGatewayMetric;

    private Double deviceLinkQuality;

    private Double deviceLinkMetric;

    public String getMac() {
        return mac;
    }

    public String getRssi() {
        return rssi;
    }

    public String getSsidIndex() {
        return ssidIndex;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi;
    }

    public void setSsidIndex(String ssidIndex) {
        this.ssidIndex = ssidIndex;
    }
}
