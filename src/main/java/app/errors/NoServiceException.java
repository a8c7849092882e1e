package app.errors;

/**
 * The gateway has no cellular service.
 */
public class NoServiceException extends Exception {
}
