package analytics;

/**
 * Thrown when experiments cannot be read or the Analytics SDK is missing.
 */
public class AnalyticsException extends Exception {
    public AnalyticsException(String message) {
        super(message);
    }

    public AnalyticsException(String message, Throwable cause) {
        super(message, cause);
    }
}
