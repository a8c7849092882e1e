package com.valsaro.homeisq.model.nokia;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

/**
 * Implements a deserializer for the various DeviceEventMessages supplied.  The deserializer looks at the
 * <pre>event</pre> JSON node for the type of message, and then looks for the node
 * <pre>payload</pre>.  The correct deserializer for the model object is filled in the object and the
 * parsed {@link DeviceEventMessage} is returned.
 */
public class MeshEventDeserializer implements JsonDeserializer<DeviceEventMessage> {

    private final String EVENT_TYPE_LABEL = "event";
    private final String PAYLOAD_LABEL = "payload";
    /**
     * A plain Gson without this deserializer registered, so the parse on line 858 does not call
     * back into deserialize.
     */
    private static Gson gson = new GsonBuilder().create();

    /**
     * TypeToken defining what type to map the payload too.
     */
    private static final Map<String, Type> CHILDREN_TO_TYPETOKEN = new TreeMap<String, Type>();

    static {
        // Four event types carry NetworkDevice arrays, and the Wi-Fi update carries WifiClient
        // arrays.
        CHILDREN_TO_TYPETOKEN.put(DeviceEventMessage.ALL_DEVICE_EVENT, new TypeToken<NetworkDevice[]>(){}.getType());
        CHILDREN_TO_TYPETOKEN.put(DeviceEventMessage.NEW_DEVICE_EVENT, new TypeToken<NetworkDevice[]>(){}.getType());
        CHILDREN_TO_TYPETOKEN.put(DeviceEventMessage.DEVICE_STATUS_UPDATE_EVENT, new TypeToken<NetworkDevice[]>(){}.getType());
        CHILDREN_TO_TYPETOKEN.put(DeviceEventMessage.DEVICE_INFO_EVENT, new TypeToken<NetworkDevice[]>(){}.getType());
        CHILDREN_TO_TYPETOKEN.put(DeviceEventMessage.DEVICE_WIFI_UPDATE, new TypeToken<WifiClient[]>(){}.getType());
    }


    public MeshEventDeserializer() { }

    @Override
    public DeviceEventMessage deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {


        try {
            // The first pass fills every field, leaving payload as a generic Object[] for the
            // typed pass below.
            DeviceEventMessage event = gson.fromJson(json, DeviceEventMessage.class);

            // A missing "event" node throws here, and the catch below turns that into a null
            // result.
            String eventName = json.getAsJsonObject().get("event").getAsString();
            Type typeTokenToDeserialize = CHILDREN_TO_TYPETOKEN.get(eventName);

            if (typeTokenToDeserialize != null) {
                // A payload that is not a JSON array throws IllegalStateException, which is also
                // caught.
                JsonElement payload = json.getAsJsonObject().get("payload").getAsJsonArray();
                if (payload != null) {
                    event.payload = gson.fromJson(payload, typeTokenToDeserialize);
                }
            }
            return event;
        }
        catch( Exception exception ){
            return null;
        }
    }

}
