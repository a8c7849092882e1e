package app.errors;

/**
 * The gateway has no counterpart for a requested Wi-Fi mode.
 */
public class UnsupportedModeException extends Exception {
    public UnsupportedModeException(String message) {
        super(message);
    }
}
