package app.heartbeat;

/**
 * The heartbeat kinds due at one instant: none, the SDK's own, the global one, or both.
 */
public enum HeartbeatStatus {
    NONE,
    SDK,
    GLOBAL,
    COMBINED
}
