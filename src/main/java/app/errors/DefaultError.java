package app.errors;

/**
 * The gateway answered a request with its generic failure result.
 */
public class DefaultError extends Exception {
}
