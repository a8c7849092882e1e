package app.encoder;

/**
 * Thrown when a value cannot be encoded, for instance when no encoder is known for its type.
 */
public class EncoderException extends RuntimeException {
    public EncoderException(String message) {
        super(message);
    }
}
