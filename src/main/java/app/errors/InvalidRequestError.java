package app.errors;

/**
 * The gateway refused the request as invalid.
 */
public class InvalidRequestError extends Exception {
}
