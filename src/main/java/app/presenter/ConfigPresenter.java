/*
 * Config presenter: refresh maps to a device-info fetch on the router API, and executeRequest
 * passes the request code unchanged to the config service. Both report through the caller's
 * callback.
 */
package app.presenter;

import app.gateway.ConfigService;
import app.gateway.ResultCallback;
import app.gateway.WifiRouterApi;

public class ConfigPresenter implements ConfigRequester {
    private ConfigService configService;
    private WifiRouterApi appService;

    /**
     * Package-private, so outside code builds it through ConfigPresenterFactory.
     */
    ConfigPresenter(ConfigService configService, WifiRouterApi appService) {
        this.configService = configService;
        this.appService = appService;
    }

    @Override
    public void refresh(ResultCallback callback) {
        appService.fetchDeviceInfo(callback);
    }

    @Override
    public void executeRequest(String requestCode, ResultCallback callback) {
        configService.sendRequest(requestCode, callback);
    }
}
