package app.errors;

/**
 * The gateway answered a request with an error.
 */
public class GatewayErrorException extends Exception {
}
