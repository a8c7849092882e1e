/*
 * Refreshes devices by asking the router API to connect to the saved network; the outcome arrives
 * through the caller's callback.
 */
package app.presenter;

import app.gateway.ResultCallback;
import app.gateway.WifiRouterApi;

public class DevicePresenter implements DeviceRefresher {
    WifiRouterApi appService;

    public DevicePresenter( WifiRouterApi appService ){
        this.appService = appService;
    }

    @Override
    public void refreshDevices(ResultCallback callback) {
        appService.connectSavedNetwork(callback);
    }
}
