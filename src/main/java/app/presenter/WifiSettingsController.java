/*
 * Contract for the Wi-Fi settings screens. Loads, applies, connects and saves run asynchronously
 * and report through a ResultCallback or StringCallback. Login state, current SSID, network
 * lookup, credential entries and length ranges are synchronous queries. The two location checks
 * take an Android Context supplied by the caller.
 */
package app.presenter;

import android.content.Context;

import app.gateway.ResultCallback;
import app.network.StringCallback;
import com.valsaro.homeisq.model.CredentialType;
import com.valsaro.homeisq.model.NewWifiNetwork;
import com.valsaro.homeisq.model.OperationResult;
import com.valsaro.homeisq.model.WifiNetwork;

public interface WifiSettingsController {
    void loadDeviceInfo(ResultCallback callback);
    void loadCredentials(ResultCallback callback);
    String getLengthRange( CredentialType type);
    void applySettings(NewWifiNetwork network, ResultCallback callback);
    Boolean isLoggedIn();
    String getCurrentSsid();
    WifiNetwork findNetwork(String s);
    void connectWifi(String s, String correctPassword, ResultCallback callback);
    void saveNetwork(WifiNetwork networks, ResultCallback callback);
    Boolean isConnected();
    void refreshNetworks(ResultCallback callback);
    OperationResult getPasswordEntry(String valueToSet);
    OperationResult getSsidEntry(String valueToSet);
    void configureNetwork(WifiNetwork network, StringCallback callback);
    void updateNetwork(String valueToSet, String correctPassword, String message, StringCallback callback);
    /**
     * The caller supplies the Context; both checks take it as a parameter rather than holding one.
     */
    boolean isLocationEnabled(Context applicationContext);
    boolean hasLocationPermission(Context applicationContext);
}
