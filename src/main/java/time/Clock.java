package time;

/**
 * The wall clock, in milliseconds since the epoch.
 */
public final class Clock {
    private static final Clock INSTANCE = new Clock();

    private Clock() {
    }

    public static Clock getInstance() {
        return INSTANCE;
    }

    public long now() {
        return System.currentTimeMillis();
    }
}
