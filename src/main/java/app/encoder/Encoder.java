package app.encoder;

import java.io.IOException;

/**
 * Writes one value of type TValue through a context of type TContext.
 */
public interface Encoder<TValue, TContext> {
    void encodeValue(TValue value, TContext context) throws IOException;
}
