package app.errors;

/**
 * A gateway command reported that it failed.
 */
public class ErrorResult extends Exception {
}
