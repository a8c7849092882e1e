/*
 * Wi-Fi settings presenter that passes nearly every call unchanged to the router API; only
 * clearState goes to the repository, which it shuts down. Two methods do their own work:
 * getLengthRange formats a stored field's limits as "min - max", and loadWifiList turns the loaded
 * WifiNetwork list into sorted SortableEntry rows for a GatewayStatusCallback. storeWifiList,
 * loadWifiList, getSavedSsid and clearState are public but not part of the controller interface,
 * so callers need the concrete type to reach them.
 */
package app.presenter;

import android.content.Context;

import app.gateway.GatewayRepositoryApi;
import app.gateway.NetworkListTask;
import app.gateway.ResultCallback;
import app.gateway.WifiRouterApi;
import app.hsi.LogUtil;
import app.network.StringCallback;
import app.status.cell.SortableEntry;
import com.valsaro.homeisq.model.CredentialType;
import com.valsaro.homeisq.model.FieldValue;
import com.valsaro.homeisq.model.NewWifiNetwork;
import com.valsaro.homeisq.model.OperationResult;
import com.valsaro.homeisq.model.WifiNetwork;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WifiSettingsPresenter implements WifiSettingsController {
    GatewayRepositoryApi deviceService;
    WifiRouterApi appService;

    public WifiSettingsPresenter(WifiRouterApi appService,
                                 GatewayRepositoryApi deviceService){
        this.appService = appService;
        this.deviceService = deviceService;
    }

    @Override
    public void loadDeviceInfo(ResultCallback callback) {
        appService.fetchDeviceInfo(callback);
    }

    @Override
    public void loadCredentials(ResultCallback callback) {
        appService.fetchCredentials(callback);
    }

    @Override
    public String getLengthRange(CredentialType type) {
        // Reads the field from the router API, whereas SecurityPresenter asks the repository.
        // Example: min 8 and max 63 give "8 - 63".
        FieldValue field = appService.getStoredField(type);
        StringBuilder builder = new StringBuilder();
        builder.append( field.getMinLength() );
        builder.append( " - " );
        builder.append( field.getMaxLength() );

        return builder.toString();
    }

    @Override
    public void applySettings( NewWifiNetwork network, ResultCallback callback) {
        appService.applySettings(network, callback);
    }

    @Override
    public Boolean isLoggedIn() {
        return appService.isLoggedIn();
    }

    @Override
    public String getCurrentSsid() {
        return appService.getCurrentSsid();
    }

    @Override
    public WifiNetwork findNetwork(String network) {
        return appService.findNetworkById(network);
    }

    @Override
    public void connectWifi(String id, String password, ResultCallback callback) {
        appService.connectWifi(id, password, callback);
    }

    public void storeWifiList( List<SortableEntry> entries) {
        // Scan results go straight to the router API; this class keeps no copy of them.
        appService.applyScanResults(entries);
    }

    @Override
    public void saveNetwork(WifiNetwork network, ResultCallback callback) {
        appService.saveNetwork(network, callback);
    }

    public void loadWifiList(final GatewayStatusCallback callback) {
        NetworkListTask task = new NetworkListTask() {
            @Override
            public void run() {
                // The error is set before the list in both branches, so the callback has both
                // values when it runs.
                callback.setError(error);

                // On error the callback receives an empty, non-null list, so readers need not
                // check the list for null.
                if (error != null) {
                    // Report an empty list on error
                    callback.setNetworks( new ArrayList<SortableEntry>() );
                } else {
                    List<SortableEntry> vals = new ArrayList<SortableEntry>();

                    // Expects a non-null network list whenever error is null, because the list is
                    // iterated directly.
                    for (WifiNetwork w : networks) {
                        // WPA key, or "Not Found" when the network has no security settings
                        String passId = (w.getSecurity() == null) ? "Not Found" : w.getSecurity().getWpaPreSharedKey();

                        SortableEntry entry = new SortableEntry(
                                w.getSsid(),
                                passId,
                                w.getIdentifier(),
                                w.isUpdatable(),
                                w.getFrequencies());
                        vals.add(entry);
                    }
                    // The order comes from SortableEntry's natural ordering, which that class
                    // defines.
                    Collections.sort(vals);
                    callback.setNetworks(vals);
                }
                // Runs once in both branches.
                callback.run();
            }
        };

        appService.loadNetworksAsync(task);
    }

    @Override
    public Boolean isConnected() {
        return appService.isConnected();
    }

    @Override
    public void refreshNetworks(ResultCallback callback) {
        appService.refreshNetworks(callback);
    }

    @Override
    public OperationResult getPasswordEntry(String network) {
        return appService.getPasswordEntry(network);
    }

    @Override
    public OperationResult getSsidEntry(String network) {
        return appService.getSsidEntry(network);
    }

    @Override
    public void configureNetwork(WifiNetwork network, StringCallback callback) {
        // Logs the network's string form at debug level before handing the network on.
        LogUtil.debug("WifiSettingsPresenter", "WifiNetwork = " + network);
        appService.configureNetwork(network, callback);
    }

    public String getSavedSsid() {
        // Calls getSsid, which is a separate router API call from the getCurrentSsid used above.
        return appService.getSsid();
    }

    @Override
    public void updateNetwork(String network, String firstPassword, String secondPassword, StringCallback callback) {
        // The network and both passwords are passed through in order; the interface calls the
        // third argument "message".
        appService.updateNetwork(network, firstPassword, secondPassword, callback);
    }

    @Override
    public boolean isLocationEnabled(Context context) {
        return appService.isLocationEnabled(context);
    }

    @Override
    public boolean hasLocationPermission(Context context) {
        return appService.hasLocationPermission(context);
    }

    public void clearState() {
        // This is the only use of deviceService in the class.
        deviceService.shutdown();
    }
}
