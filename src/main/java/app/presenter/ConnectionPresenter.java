package app.presenter;

import android.content.Context;

import app.gateway.AdminApi;
import app.gateway.NetworkListTask;
import app.gateway.ResultCallback;
import app.gateway.WifiRouterApi;
import app.hsi.BleConnection;
import app.network.StringCallback;
import app.status.cell.SortableEntry;
import com.valsaro.homeisq.R;
import com.valsaro.homeisq.model.OperationResult;
import com.valsaro.homeisq.model.WifiNetwork;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * ConnectionController on the router api; marking setup complete goes through the admin api.
 */
public class ConnectionPresenter implements ConnectionController {
    WifiRouterApi appService;
    AdminApi wifiService;
    BleConnection bleConnection;

    public ConnectionPresenter(WifiRouterApi appService, AdminApi wifiService, BleConnection bleConnection) {
        this.appService = appService;
        this.wifiService = wifiService;
        this.bleConnection = bleConnection;
    }

    @Override
    public void fetchCurrentNetwork(ResultCallback callback) {
        appService.refreshNetworks(callback);
    }

    @Override
    public void checkGatewayConnection(ResultCallback callback) {
        appService.fetchCredentials(callback);
    }

    /**
     * Tells the gateway its first-time setup is done. The reply is not waited for.
     */
    @Override
    public void markComplete() {
        wifiService.fetchStatus(new ResultCallback() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public boolean isNetworkSaved() {
        return appService.getSsid() != null;
    }

    @Override
    public SortableEntry getCurrentNetwork() {
        String ssid = appService.getSsid();
        List<WifiNetwork> networks = appService.getNetworks();
        if (ssid == null || networks == null) {
            return null;
        }
        for (WifiNetwork network : networks) {
            if (ssid.equals(network.getSsid())) {
                return toEntry(network);
            }
        }
        return null;
    }

    @Override
    public void refreshSavedNetwork(NetworkListTask task) {
        appService.loadNetworksAsync(task);
    }

    /**
     * Reports the gateway's networks as sorted entries; on error the list is empty, never null.
     */
    @Override
    public void scanNetworks(final GatewayStatusCallback callback) {
        appService.loadNetworksAsync(new NetworkListTask() {
            @Override
            public void run() {
                callback.setError(error);
                List<SortableEntry> entries = new ArrayList<SortableEntry>();
                if (error == null && networks != null) {
                    for (WifiNetwork network : networks) {
                        entries.add(toEntry(network));
                    }
                    Collections.sort(entries);
                }
                callback.setNetworks(entries);
                callback.run();
            }
        });
    }

    @Override
    public OperationResult validateNetworkName(String name) {
        return appService.getSsidEntry(name);
    }

    @Override
    public OperationResult validatePassword(String password) {
        return appService.getPasswordEntry(password);
    }

    @Override
    public String getNameError(OperationResult result, Context context) {
        return ValidationMessages.describe(result, context, R.string.validation_title_ssid);
    }

    @Override
    public String getPasswordError(OperationResult result, Context context) {
        return ValidationMessages.describe(result, context, R.string.validation_title_networkPassword);
    }

    /**
     * Sends the new name and password for the network with the given code. Success means the
     * gateway reported no error. While the Bluetooth setup's link is up, they go over that link,
     * which gives no answer.
     */
    @Override
    public void connectNetwork(String networkCode, String name, String password, final ResultCallback callback) {
        if (bleConnection.isConnected()) {
            try {
                bleConnection.sendWifiConfig(name, password);
                callback.setSuccess(true);
            } catch (UnsupportedEncodingException e) {
                callback.setError(e);
            }
            callback.run();
            return;
        }
        appService.updateNetwork(networkCode, name, password, new StringCallback() {
            @Override
            public void run() {
                callback.setSuccess(error == null);
                callback.setError(error);
                callback.run();
            }
        });
    }

    /**
     * Joins the cached network again, which holds the new name and password once they are sent.
     */
    @Override
    public void retryConnect(ResultCallback callback) {
        appService.connectSavedNetwork(callback);
    }

    @Override
    public void verifyConnection(ResultCallback callback) {
        appService.fetchDeviceInfo(callback);
    }

    private static SortableEntry toEntry(WifiNetwork network) {
        // "Not Found" stands for a network without security settings, as in WifiSettingsPresenter.
        String key = network.getSecurity() == null ? "Not Found" : network.getSecurity().getWpaPreSharedKey();
        return new SortableEntry(network.getSsid(), key, network.getIdentifier(),
                network.isUpdatable(), network.getFrequencies());
    }
}
