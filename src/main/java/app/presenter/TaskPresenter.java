/*
 * Task presenter that delegates to two services. Start fetches device info, stop fetches
 * credentials, and executeAsync loads networks into the given task, all on the router API.
 * deleteNetwork passes the network string to saveAdminPassword on the admin API.
 */
package app.presenter;

import app.gateway.AdminApi;
import app.gateway.NetworkListTask;
import app.gateway.ResultCallback;
import app.gateway.WifiRouterApi;

public class TaskPresenter implements TaskRunner {
    WifiRouterApi appService;
    AdminApi wifiService;

    public TaskPresenter(AdminApi wifiService, WifiRouterApi appService){
        this.wifiService = wifiService;
        this.appService = appService;
    }

    @Override
    public void startTask(ResultCallback callback) {
        appService.fetchDeviceInfo(callback);
    }

    @Override
    public void stopTask(ResultCallback callback) {
        appService.fetchCredentials(callback);
    }

    @Override
    public void executeAsync(NetworkListTask task) {
        appService.loadNetworksAsync(task);
    }

    @Override
    public void deleteNetwork(String network) {
        wifiService.saveAdminPassword(network);
    }
}
