/*
 * Wi-Fi scan presenter. Three of its methods pass the caller's callback straight to the router
 * API. fetchWifiList instead loads the networks and reports through the callback whether any
 * network still has its default name.
 */
package app.presenter;

import app.gateway.NetworkListTask;
import app.gateway.ResultCallback;
import app.gateway.WifiRouterApi;
import com.valsaro.homeisq.model.WifiNetwork;

public class WifiScanPresenter implements WifiScanner {
    WifiRouterApi appService;

    public WifiScanPresenter(WifiRouterApi appService) {
        this.appService = appService;
    }

    public void startScan(ResultCallback callback) {
        appService.fetchDeviceInfo(callback);
    }

    public void fetchWifiList(final ResultCallback callback) {
        final NetworkListTask task = new NetworkListTask() {

            @Override
            public void run() {
                // True if any network still has its default name
                // Assume false if there are no networks
                boolean result = false;

                if (networks != null){
                    for (WifiNetwork network : networks) {
                        // Once result is true it stays true, but the loop still visits every
                        // network. Example: names [custom, default, custom] give true.
                        if (result || network.hasDefaultName()){
                            result = true;
                        }
                    }
                }
                // The error is passed on alongside the flag; with an error and a null list the
                // flag is false.
                callback.setError(error);
                callback.setSuccess(result);
                callback.run();
            }
        };

        appService.loadNetworksAsync(task);
    }

    public void stopScan(ResultCallback callback) {
        appService.refreshNetworks(callback);
    }

    @Override
    public void retry(ResultCallback callback) {
        appService.fetchCredentials(callback);
    }
}
