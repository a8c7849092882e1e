package app.errors;

/**
 * The gateway's API version does not support the operation.
 */
public class NotSupportedException extends Exception {
}
