package app.encoder;

import java.io.IOException;
import java.io.Writer;

/**
 * Encodes a whole object into a document.
 */
public interface DocumentEncoder {
    void encode(Object o, Writer writer) throws IOException;

    String encodeToString(Object o);
}
