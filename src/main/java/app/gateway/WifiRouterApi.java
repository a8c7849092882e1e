/*
 * Contract for joining a Wi-Fi network from the phone, reading and editing the router's network
 * list and credentials, and checking SSID and password input. Calls that take a ResultCallback,
 * StringCallback or NetworkListTask report their outcome through it.
 */
package app.gateway;

import android.content.Context;

import com.valsaro.homeisq.model.CredentialType;
import com.valsaro.homeisq.model.FieldValue;
import com.valsaro.homeisq.model.NewWifiNetwork;
import com.valsaro.homeisq.model.OperationResult;
import com.valsaro.homeisq.model.WifiNetwork;

import app.network.StringCallback;
import app.status.cell.SortableEntry;

import java.util.List;

/**
 * Defines WiFi, network, and gateway-client operations required by the application.
 */
public interface WifiRouterApi {

    void connectWifi(String ssid, String password, ResultCallback callback);

    void connectSavedNetwork(ResultCallback callback);

    void applyScanResults(List<SortableEntry> entries);

    void fetchDeviceInfo(ResultCallback callback);

    void fetchCredentials(ResultCallback callback);

    void applySettings(NewWifiNetwork settings, ResultCallback callback);

    /**
     * Boxed Boolean, like isConnected, so an implementation may return null; WifiRouterRepository
     * returns client.isEnabled() here.
     */
    Boolean isLoggedIn();

    void saveNetwork(WifiNetwork network, ResultCallback callback);

    FieldValue getStoredField(CredentialType credentialType);

    Boolean isConnected();

    void refreshNetworks(ResultCallback callback);

    OperationResult getPasswordEntry(String table);

    OperationResult getSsidEntry(String table);

    void configureNetwork(WifiNetwork network, StringCallback callback);

    void rebootRouter();

    void updateNetwork(String id, String ssid, String password, StringCallback callback);

    boolean isLocationEnabled(Context context);

    boolean hasLocationPermission(Context context);

    void createDefaultNetwork(String ssid, String password);

    String getCurrentSsid();

    WifiNetwork findNetworkById(String networkId);

    /**
     * The task is handed the loaded list and any error and then run; WifiRouterRepository also
     * keeps that list as its cache.
     */
    void loadNetworksAsync(NetworkListTask task);

    String getSsid();

    List<WifiNetwork> getNetworks();
}
