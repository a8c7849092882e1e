package app.errors;

/**
 * The gateway refused the Wi-Fi password.
 */
public class InvalidPskException extends Exception {
}
