package app.encoder;

/**
 * Writes a value as a structure (a JSON object).
 */
public interface StructEncoder<T> extends Encoder<T, StructEncoderContext> {
}
