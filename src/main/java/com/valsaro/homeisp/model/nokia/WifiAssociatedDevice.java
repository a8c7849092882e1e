/*
 * Gson model of one entry in the payload of the Wifi_Associated_Devices_Update event, which
 * DeviceEventDeserializer parses as an array of this type. Keys such as rx_rate and tx_rate match
 * the field names directly; only "ssidindex" needs mapping. Getters and setters cover mac, rssi
 * and ssidIndex.
 */
package com.valsaro.homeisp.model.nokia;

import com.google.gson.annotations.SerializedName;

public class WifiAssociatedDevice {

    private String interference;
    private String mac;
    private String opmode;
    private Double pathToGatewayMetric;
    private Double pathToGatewayQuality;
    private String pathToGatewayStatus;
    private String rssi;
    private String rx_rate;
    @SerializedName("ssidindex")
    private String ssidIndex;
    private String tx_rate;
    private Double deviceLinkMetric;
    private Double deviceLinkQuality;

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
