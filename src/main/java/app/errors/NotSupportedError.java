package app.errors;

/**
 * The connected gateway does not support the request.
 */
public class NotSupportedError extends Exception {
}
