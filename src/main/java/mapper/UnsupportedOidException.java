package mapper;

/**
 * A Nokia network entry uses a security or encryption mode the app does not support.
 */
public class UnsupportedOidException extends Exception {
    public UnsupportedOidException(String message) {
        super(message);
    }
}
