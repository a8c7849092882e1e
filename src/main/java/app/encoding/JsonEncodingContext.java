package app.encoding;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;

import app.encoder.PrimitiveEncoder;
import app.encoder.PrimitiveEncoderContext;
import app.encoder.StructEncoder;
import app.encoder.StructEncoderContext;

/**
 * Writes one object as JSON with the encoders of an EncoderRegistry: null, numbers, collections
 * and maps directly; other values through the struct encoder of their class (as a JSON object),
 * else its primitive encoder, else an enum's name, else the fallback encoder.
 */
final class JsonEncodingContext implements StructEncoderContext, PrimitiveEncoderContext {
    private final JsonWriter jsonWriter;
    private final Map<Class<?>, StructEncoder<?>> objectEncoders;
    private final Map<Class<?>, PrimitiveEncoder<?>> valueEncoders;
    private final StructEncoder<Object> fallbackEncoder;
    private final boolean ignoreNullValues;

    JsonEncodingContext(Writer writer,
            Map<Class<?>, StructEncoder<?>> objectEncoders,
            Map<Class<?>, PrimitiveEncoder<?>> valueEncoders,
            StructEncoder<Object> fallbackEncoder,
            boolean ignoreNullValues) {
        this.jsonWriter = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    /**
     * With inline true, a struct encoder writes into the object already open instead of a new one.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    void encodeObject(Object o, boolean inline) throws IOException {
        if (o == null) {
            jsonWriter.nullValue();
            return;
        }
        if (o instanceof Number) {
            jsonWriter.value((Number) o);
            return;
        }
        if (o instanceof Collection) {
            jsonWriter.beginArray();
            for (Object element : (Collection<?>) o) {
                encodeObject(element, false);
            }
            jsonWriter.endArray();
            return;
        }
        if (o instanceof Map) {
            jsonWriter.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) o).entrySet()) {
                // Entries with a null value are left out when null values are ignored.
                if (entry.getValue() == null && ignoreNullValues) {
                    continue;
                }
                jsonWriter.name(String.valueOf(entry.getKey()));
                encodeObject(entry.getValue(), false);
            }
            jsonWriter.endObject();
            return;
        }
        StructEncoder objectEncoder = objectEncoders.get(o.getClass());
        if (objectEncoder != null) {
            encodeStruct(objectEncoder, o, inline);
            return;
        }
        PrimitiveEncoder valueEncoder = valueEncoders.get(o.getClass());
        if (valueEncoder != null) {
            valueEncoder.encodeValue(o, this);
            return;
        }
        if (o instanceof Enum) {
            jsonWriter.value(((Enum<?>) o).name());
            return;
        }
        encodeStruct(fallbackEncoder, o, inline);
    }

    /**
     * Flushes what was written to the writer.
     */
    void finish() throws IOException {
        jsonWriter.flush();
    }

    @Override
    public void writeString(String value) throws IOException {
        jsonWriter.value(value);
    }

    @Override
    public void writeBoolean(boolean value) throws IOException {
        jsonWriter.value(value);
    }

    @SuppressWarnings("unchecked")
    private void encodeStruct(StructEncoder<Object> encoder, Object o, boolean inline) throws IOException {
        if (!inline) {
            jsonWriter.beginObject();
        }
        encoder.encodeValue(o, this);
        if (!inline) {
            jsonWriter.endObject();
        }
    }
}
