package app.gateway;

/**
 * The user guide address, online state and status requests.
 */
public interface StatusApi {
    String getUserGuideUrl();
    Boolean isOnline();
    void fetchStatus(RouterTask task);
    void runAsync(Runnable runnable);
}
