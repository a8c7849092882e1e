/*
 * Top-level gateway event message. MeshEventDeserializer first lets Gson fill these fields from
 * the whole JSON object, then reads the "event" string, and for known event names it replaces
 * payload with a typed array.
 */
package com.valsaro.homeisq.model.nokia;

import com.google.gson.annotations.SerializedName;

public class DeviceEventMessage {

    @SerializedName("aps")
    private AccessPoint[] accessPoints;

    /**
     * Event names matched against the "event" value. The deserializer parses the payload of these
     * first four as NetworkDevice arrays and that of the Wi-Fi update as WifiClient arrays.
     */
    public static final String NEW_DEVICE_EVENT = "NewDeviceAdded";
    public static final String ALL_DEVICE_EVENT = "AllDeviceInfo";
    public static final String DEVICE_STATUS_UPDATE_EVENT = "DeviceStatusUpdate";
    public static final String DEVICE_INFO_EVENT = "DeviceInfo";
    public static final String DEVICE_WIFI_UPDATE = "Wifi_Associated_Devices_Update";

    public static final String MESH_NETWORK = "MeshNetwork";

    @SerializedName("timestamp")
    private String timeStamp;

    private String version;
    private String event;
    private String gw;
    private String timeZone;

    /**
     * Package-private so MeshEventDeserializer can assign it. For event names outside its map, it
     * keeps Gson's untyped parse of the JSON array.
     */
    Object[] payload;


    /**
     * Returns the {@link AccessPoint[]} contained in the Message.
     * @return null if none exists.
     */
    public AccessPoint[] getAccessPoints() {
        return accessPoints;
    }

    /**
     * The type of the event, e.g. {@link DeviceEventMessage#DEVICE_WIFI_UPDATE}
     * @return the event type
     */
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
