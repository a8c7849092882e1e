package app.errors;

/**
 * The gateway refused the Wi-Fi name.
 */
public class InvalidSsidException extends Exception {
}
