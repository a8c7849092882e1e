package app.analytics;

/**
 * The customer care lines that support screens call.
 */
public enum CareLine {
    home, business, metro
}
