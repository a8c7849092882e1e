/*
 * Gson model of one device entry in the payload of the all-device, new-device, status-update and
 * device-info events, which DeviceEventDeserializer maps to NetworkDevice arrays. Every field is
 * read-only and filled by reflection. Most values, including active and rssi, stay as the strings
 * sent, so callers parse them.
 */
package com.valsaro.homeisp.model.nokia;

import com.google.gson.annotations.SerializedName;

public class NetworkDevice {
    private String active;
    private String band;
    private String category;
    private String criticalState;
    /**
     * "interface" is a Java keyword, so the key is mapped onto a field with a different name.
     */
    @SerializedName("interface")
    private String deviceInterface;
    @SerializedName("friendlyname")
    private String friendlyName;
    private String gw;
    private String host;
    private String ip;
    private Boolean isBeacon;
    private Boolean isCritical;
    private String mac;
    private String manufacturer;
    private String model;
    private String name;
    /**
     * Maps the snake_case key onto a camelCase field.
     */
    @SerializedName("preferred_radio_band")
    private String preferredRadioBand;
    private String rssi;
    private String serialNumber;
    private String ssid;
    @SerializedName("supportedbands")
    private String supportedBands;

    public String getActive() {
        return active;
    }

    public String getBand() {
        return band;
    }

    /**
     * Returns a boxed Boolean, which is null rather than false when the event omitted isBeacon;
     * getCritical behaves the same way.
     */
    public Boolean getBeacon() {
        return isBeacon;
    }

    public String getCategory() {
        return category;
    }

    public Boolean getCritical() {
        return isCritical;
    }

    public String getCriticalState() {
        return criticalState;
    }

    public String getDeviceInterface() {
        return deviceInterface;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getGw() {
        return gw;
    }

    public String getHost() {
        return host;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public String getPreferredRadioBand() {
        return preferredRadioBand;
    }

    public String getRssi() {
        return rssi;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getSsid() {
        return ssid;
    }

    public String getSupportedBands() {
        return supportedBands;
    }

}
