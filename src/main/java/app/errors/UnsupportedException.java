package app.errors;

/**
 * The gateway does not support the operation.
 */
public class UnsupportedException extends Exception {
}
