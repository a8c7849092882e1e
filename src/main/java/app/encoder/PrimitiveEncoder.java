package app.encoder;

/**
 * Writes a value as a single primitive (a JSON string, number or boolean).
 */
public interface PrimitiveEncoder<T> extends Encoder<T, PrimitiveEncoderContext> {
}
