/*
 * Holds one access point record of a gateway event, filled by Gson; DeviceEventMessage keeps these
 * in the array read from its "aps" key. Fields with @SerializedName read JSON keys spelled
 * differently from the field, and the rest read keys equal to the field name. Any key missing from
 * the JSON leaves its field null. Only the name and the physical data rate can be changed after
 * parsing.
 */
package com.valsaro.homeisq.model.nokia;

import com.google.gson.annotations.SerializedName;

public class AccessPoint {

    @SerializedName("costtogateway")
    private Integer costToGateway;

    private String id;
    private String imageVersion;

    @SerializedName("ipaddress")
    private String ipAddress;

    @SerializedName("macaddress")
    private String macAddress;

    private String modelName;
    private String name;

    @SerializedName("operMode")
    private String operationMode;

    private Integer physicalDataRate;
    private String role;

    /**
     * Read as a Double, so an integral JSON number comes back with a fractional part, e.g. 3
     * becomes 3.0.
     */
    @SerializedName("router-id")
    private Double routerId;

    private SsidInfo[] ssids;
    private String status;

    public Integer getCostToGateway() {
        return costToGateway;
    }

    public String getId() {
        return id;
    }

    public String getImageVersion() {
        return imageVersion;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getModelName() {
        return modelName;
    }

    public String getName() {
        return name;
    }

    public String getOperationMode() {
        return operationMode;
    }

    public Integer getPhysicalDataRate() {
        return physicalDataRate;
    }

    public String getRole() {
        return role;
    }

    public Double getRouterId() {
        return routerId;
    }

    /**
     * Returns the parsed array itself, so changes to its elements are seen by every caller.
     */
    public SsidInfo[] getSSIDs() {
        return ssids;
    }

    public String getStatus() {
        return status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhysicalDataRate(Integer physicalDataRate) {
        this.physicalDataRate = physicalDataRate;
    }

    /**
     * Non-static inner class whose fields are filled from each SSID entry's "bssid" and "ssid"
     * keys.
     */
    public class SsidInfo {
        private String bssid;
        private String ssid;
    }
}
