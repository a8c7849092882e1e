/*
 * Maps loadSettings to a device-info fetch and loadStatus to a network refresh on the router API;
 * both report through the caller's callback.
 */
package app.presenter;

import app.gateway.ResultCallback;
import app.gateway.WifiRouterApi;

public class SettingsPresenter implements SettingsController {
    WifiRouterApi service;

    public SettingsPresenter(WifiRouterApi service){
        this.service = service;
    }
    @Override
    public void loadSettings(ResultCallback callback) {
        service.fetchDeviceInfo(callback);
    }
    @Override
    public void loadStatus(ResultCallback callback) {
        service.refreshNetworks(callback);
    }
}
