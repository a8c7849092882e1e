package app.encoder;

import java.io.IOException;

/**
 * What a PrimitiveEncoder writes its value through.
 */
public interface PrimitiveEncoderContext {
    void writeString(String value) throws IOException;

    void writeBoolean(boolean value) throws IOException;
}
