/*
 * Gson model of one gateway push event: the event name, the gw string, a timestamp, a version, an
 * optional access-point list and a payload array. DeviceEventDeserializer reads the event field
 * and, for names in its table, replaces payload with a typed NetworkDevice or WifiAssociatedDevice
 * array.
 */
package com.valsaro.homeisp.model.nokia;

import com.google.gson.annotations.SerializedName;

public class DeviceEvent {

    public static final String DEVICE_STATUS_UPDATE_EVENT = "DeviceStatusUpdate";

    public static final String DEVICE_INFO_EVENT = "DeviceInfo";

    public static final String ALL_DEVICE_EVENT = "AllDeviceInfo";

    public static final String NEW_DEVICE_EVENT = "NewDeviceAdded";

    public static final String DEVICE_WIFI_UPDATE = "Wifi_Associated_Devices_Update";

    public static final String MESH_NETWORK = "MeshNetwork";

    @SerializedName("aps")
    private AccessPoint[] accessPoints;
    private String event;
    private String gw;
    /**
     * Package-private so DeviceEventDeserializer can overwrite it; otherwise it holds Gson's
     * generic maps, lists and primitives.
     */
    Object[] payload;
    @SerializedName("timestamp")
    private String timeStamp;
    private String timeZone;
    private String version;

    public AccessPoint[] getAccessPoints() {
        return accessPoints;
    }

    public String getEvent() {
        return event;
    }

    public String getGw() {
        return gw;
    }

    public Object[] getPayload() {
        return payload;
    }

    public String getVersion() {
        return version;
    }

}
