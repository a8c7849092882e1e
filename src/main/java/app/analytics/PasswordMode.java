package app.analytics;

/**
 * The kind of first-time setup: the full flow, or the abridged one that keeps the default Wi-Fi.
 */
public enum PasswordMode {
    NORMAL, ABRIDGED
}
