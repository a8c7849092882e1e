package app.errors;

/**
 * The gateway did not answer in time.
 */
public class TimeoutError extends Exception {
}
