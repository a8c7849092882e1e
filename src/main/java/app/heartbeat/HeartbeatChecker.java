package app.heartbeat;

/**
 * Tells which heartbeat kinds are due for an SDK.
 */
public interface HeartbeatChecker {
    HeartbeatStatus getStatus(String sdkName);
}
