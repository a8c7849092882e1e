package app.errors;

/**
 * The gateway failed for a reason it did not give.
 */
public class UnknownError extends Exception {
}
