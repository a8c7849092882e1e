/*
 * The base type for wifi errors, passing the message and an optional cause up to GatewayException.
 */
package wifi.error;

import core.GatewayException;

public class WifiException extends GatewayException {
    public WifiException(String message) {
        super(message);
    }

    public WifiException(String message, Throwable cause) {
        super(message,cause);
    }
}
