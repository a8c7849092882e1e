/*
 * Thin presenter that splits its work between two services. cancelRefresh starts a network refresh
 * on the router API, and setDeviceBlock passes the network and flag to the repository's toggle.
 * Both report through the caller's callback.
 */
package app.presenter;

import app.gateway.GatewayRepositoryApi;
import app.gateway.ResultCallback;
import app.gateway.WifiRouterApi;

public class DeviceBlockPresenter implements DeviceBlockController {
    GatewayRepositoryApi deviceService;
    WifiRouterApi appService;

    public DeviceBlockPresenter (GatewayRepositoryApi deviceService,
                                 WifiRouterApi appService){
        this.deviceService = deviceService;
        this.appService = appService;
    }

    @Override
    public void cancelRefresh(ResultCallback callback) {
        // Starts a network refresh; the caller's callback receives its outcome.
        appService.refreshNetworks(callback);
    }

    @Override
    public void setDeviceBlock(String network, boolean b, ResultCallback callback) {
        deviceService.applyToggle(network, b, callback);
    }
}
