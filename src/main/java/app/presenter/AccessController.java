/*
 * Contract for gating access on router state: access checks, device-load hooks, cache clearing,
 * guide URL and reachability and restart queries.
 */
package app.presenter;

import app.gateway.ResultCallback;

public interface AccessController {
    void checkAccess( final ResultCallback callback );
    void whenDevicesLoaded( final Runnable action );
    void clearCache();
    String getUserGuideUrl();
    Boolean isRouterReachable();
    Boolean isRestartAvailable();
}
