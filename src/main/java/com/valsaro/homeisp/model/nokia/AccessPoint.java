/*
 * Gson model of one access point listed under the "aps" key of a DeviceEvent. @SerializedName maps
 * wire keys that differ from the field names, such as the lowercase "macaddress" or "router-id",
 * which is not a legal Java identifier. Gson fills the fields by reflection and callers read them
 * through getters; after parsing, only name and physicalDataRate can be changed.
 */
package com.valsaro.homeisp.model.nokia;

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
    @SerializedName("router-id")
    private Double routerId;
    private AccessPointSsid[] ssids;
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
     * Returns the stored array itself, not a copy, so changes to its elements are seen by this
     * AccessPoint; the result is null when the event had no ssids key.
     */
    public AccessPointSsid[] getSSIDs() {
        return ssids;
    }

    public String getStatus() {
        return status;
    }

    public void setName(String nameIn) {
        name = nameIn;
    }

    public void setPhysicalDataRate(Integer physicalDataRateIn) {
        physicalDataRate = physicalDataRateIn;
    }

    /**
     * Holds one bssid and ssid pair for each entry of the ssids array.
     */
    public class AccessPointSsid {
        private String bssid;
        private String ssid;
    }
}
