/*
 * Implements the access contract by delegating to injected gateway services. checkAccess chains
 * two asynchronous steps: a device-info fetch, then, only if that fails, a saved-network
 * connection that receives the caller's callback. whenDevicesLoaded runs the given action through
 * the status API only after a non-empty, error-free network list arrives; in every other case the
 * action is dropped without any report. The reachability and restart queries answer synchronously.
 */
package app.presenter;

import android.content.Context;

import app.gateway.GatewayRepositoryApi;
import app.gateway.NetworkListTask;
import app.gateway.ResultCallback;
import app.gateway.StatusApi;
import app.gateway.WifiRouterApi;
import app.hsi.Detector;
import app.hsi.GatewayType;

public class AccessPresenter implements AccessController {
    GatewayRepositoryApi routerService;
    StatusApi routerApi;
    WifiRouterApi store;
    Context context;
    Detector detector;

    public AccessPresenter(GatewayRepositoryApi routerService, StatusApi routerApi,
                           WifiRouterApi store, Context context, Detector detector) {
        this.routerService = routerService;
        this.routerApi = routerApi;
        this.store = store;
        this.context = context;
        this.detector = detector;
    }

    @Override
    public void checkAccess( final ResultCallback callback ) {
        // On success the caller's callback is marked successful and run here. On failure it is
        // passed on to connectSavedNetwork rather than run here, so each path hands the callback
        // to exactly one place.
        ResultCallback devicesCb = new ResultCallback() {
            @Override
            public void run() {
                if (success){
                    callback.setSuccess(true);
                    callback.run();
                } else {
                    store.connectSavedNetwork(callback);
                }
            }
        };

        store.fetchDeviceInfo( devicesCb );
    }

    @Override
    public void whenDevicesLoaded(final Runnable action) {
        NetworkListTask networkListCallback = new NetworkListTask() {
            @Override
            public void run() {
                // A null list, an empty list or any error means the action never runs and nothing
                // tells the caller.
                if (networks != null && !networks.isEmpty() && error == null) {
                    routerApi.runAsync(action);
                }
            }
        };

        store.loadNetworksAsync(networkListCallback);
    }

    @Override
    public void clearCache() {
        routerService.shutdown();
    }

    @Override
    public String getUserGuideUrl() {
        return routerApi.getUserGuideUrl();
    }

    /**
     * Checks online state
     * @return Boolean equivalent
     */
    @Override
    public Boolean isRouterReachable() {
        // Starts as false so that an exception from isOnline yields false instead of propagating
        // to the caller.
        Boolean result = false;
        // Check router is reachable
        try {
            result = routerApi.isOnline();
        } catch(Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The restart screens serve every gateway kind (Askey, Nokia, HSI), so restart is offered
     * whenever a gateway of one of them has been detected.
     */
    @Override
    public Boolean isRestartAvailable() {
        return detector.getState() != GatewayType.NONE;
    }
}
