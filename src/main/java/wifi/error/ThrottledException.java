/*
 * A wifi error for a throttled fetch that stores a retryAfter value; the one-argument form
 * supplies a default message.
 */
package wifi.error;

public class ThrottledException extends WifiException {
    private final long retryAfter;

    public ThrottledException(long retryAfter) {
        this("Fetch was throttled.",retryAfter);
    }

    public ThrottledException(String message, long retryAfter) {
        super(message);
        this.retryAfter = retryAfter;
    }
}
