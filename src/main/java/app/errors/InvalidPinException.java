package app.errors;

/**
 * The PIN shown on the gateway was entered wrong.
 */
public class InvalidPinException extends Exception {
}
