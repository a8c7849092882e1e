package session;

/**
 * Follows one session, built from the settings it started with.
 */
public class SessionTracker {
    private final SessionSettings settings;

    public SessionTracker(SessionSettings settings) {
        this.settings = settings;
    }
}
