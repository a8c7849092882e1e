package app.encoder;

/**
 * What a StructEncoder writes its structure through.
 */
public interface StructEncoderContext {
}
