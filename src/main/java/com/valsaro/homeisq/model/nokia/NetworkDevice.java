/*
 * Describes one client device reported by the gateway; MeshEventDeserializer produces arrays of it
 * for the new-device, all-devices, status-update and device-info events. Gson fills every field
 * directly, mostly as strings even where a value looks numeric or boolean. Any numeric or boolean
 * reading of values such as rssi or active is left to callers.
 */
package com.valsaro.homeisq.model.nokia;

import com.google.gson.annotations.SerializedName;

public class NetworkDevice {

	private String active;
	private String band;
	/**
	 * Boolean wrapper read from the "isBeacon" key, so a missing key gives null rather than false;
	 * getBeacon and getCritical return these without unboxing.
	 */
	private Boolean isBeacon;
	private String category;
	private Boolean isCritical;
	private String criticalState;

    /**
     * interface is a Java keyword, so the field needs a different name and the annotation to keep
     * the JSON key.
     */
    @SerializedName("interface")
	private String deviceInterface;

    @SerializedName("friendlyname")
	private String friendlyName;

	private String gw;
	private String host;
	private String ip;
	private String mac;
	private String manufacturer;
	private String model;
	private String name;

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
