package app.gateway;

/**
 * Gateway vendor, online state and status requests.
 */
public interface StatusApi {
    String getVendor();
    Boolean isOnline();
    void fetchStatus(RouterTask task);
    void runAsync(Runnable runnable);
}
