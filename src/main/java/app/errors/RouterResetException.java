package app.errors;

/**
 * The gateway was reset to its defaults.
 */
public class RouterResetException extends Exception {
}
