package core;

/**
 * Base of the errors that the gateway and Wi-Fi layers report.
 */
public class GatewayException extends Exception {
    public GatewayException(String message) {
        super(message);
    }

    public GatewayException(String message, Throwable cause) {
        super(message, cause);
    }
}
