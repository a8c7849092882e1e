package app.errors;

/**
 * No gateway is connected to carry out the request.
 */
public class GatewayError extends Exception {
}
