package session;

/**
 * The settings a session starts from; a timestamp of 0 means it has not been stamped yet.
 */
public class SessionSettings {
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
