/*
 * Turns a gateway event JSON object into a DeviceEvent in two passes. A plain Gson first fills
 * every field and leaves payload as generic objects. The event name is then looked up in a table
 * of array types, and on a match payload is parsed again as that type; for example
 * "Wifi_Associated_Devices_Update" yields a WifiAssociatedDevice array. Names absent from the
 * table, such as MeshNetwork, keep the generic payload. Any exception in either pass makes
 * deserialize return null instead of throwing.
 */
package com.valsaro.homeisp.model.nokia;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

public class DeviceEventDeserializer implements JsonDeserializer<DeviceEvent> {
    /**
     * Built without this deserializer registered, so the fromJson call inside deserialize does not
     * recurse back here.
     */
    private static Gson gson = new GsonBuilder().create();

    private static final Map<String, Type> CHILDREN_TO_TYPETOKEN = new TreeMap<>();

    static {
        CHILDREN_TO_TYPETOKEN.put(DeviceEvent.ALL_DEVICE_EVENT, new TypeToken<NetworkDevice[]>() {}.getType());
        CHILDREN_TO_TYPETOKEN.put(DeviceEvent.NEW_DEVICE_EVENT, new TypeToken<NetworkDevice[]>() {}.getType());
        CHILDREN_TO_TYPETOKEN.put(DeviceEvent.DEVICE_STATUS_UPDATE_EVENT, new TypeToken<NetworkDevice[]>() {}.getType());
        CHILDREN_TO_TYPETOKEN.put(DeviceEvent.DEVICE_INFO_EVENT, new TypeToken<NetworkDevice[]>() {}.getType());
        CHILDREN_TO_TYPETOKEN.put(DeviceEvent.DEVICE_WIFI_UPDATE, new TypeToken<WifiAssociatedDevice[]>() {}.getType());
    }

    private final String EVENT_TYPE_LABEL = "event";
    private final String PAYLOAD_LABEL = "payload";

    @Override
    public DeviceEvent deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        DeviceEvent deviceEvent = null;
        try {
            deviceEvent = gson.fromJson(json, DeviceEvent.class);

            // A non-object element fails this cast, and a missing event key makes getAsString
            // throw; both cases end in the catch and yield null.
            String eventType = ((JsonObject) json).get(EVENT_TYPE_LABEL).getAsString();

            Type typeToken = CHILDREN_TO_TYPETOKEN.get(eventType);
            if (typeToken != null) {
                JsonArray payload_element = ((JsonObject) json).get(PAYLOAD_LABEL).getAsJsonArray();
                if (null != payload_element) {
                    deviceEvent.payload = gson.fromJson(payload_element, typeToken);
                }
            }
        }
        catch (Exception e) {
            return null;
        }
        return deviceEvent;
    }
}
