package app.errors;

/**
 * A request was retried as often as allowed without a result.
 */
public class RetryLimitException extends Exception {
}
