/*
 * Joins a router's Wi-Fi network from the phone and caches that router's network list, sending
 * most reads and writes to the RouterGateway client. connectWifi runs a ConnectTask on a new
 * thread: from API 29 it adds a network suggestion and waits for a matching onAvailable or a
 * 60-second timeout, with the shared connectPending flag letting only the first act; below 29 it
 * rewrites the saved configuration, reconnects and waits. Outcomes reach the caller on the main
 * thread through selectGateway or a failure report. The cache comes from loadNetworksAsync or
 * createDefaultNetwork, and SSID and password field stores are built lazily.
 */
package app.gateway;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.location.LocationManagerCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valsaro.homeisq.R;
import com.valsaro.homeisq.model.CredentialType;
import com.valsaro.homeisq.model.EncryptionMode;
import com.valsaro.homeisq.model.FieldValue;
import com.valsaro.homeisq.model.NewWifiNetwork;
import com.valsaro.homeisq.model.OperationResult;
import com.valsaro.homeisq.model.SecurityMode;
import com.valsaro.homeisq.model.WifiNetwork;

import app.analytics.KnownNetworkIds;
import app.errors.NokiaSettingsParser;
import app.fields.FieldStore;
import app.hsi.AdminSessionApi;
import app.hsi.GatewayType;
import app.hsi.RouterGateway;
import app.network.StringCallback;
import pub.devrel.easypermissions.EasyPermissions;
import app.status.cell.SortableEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WifiRouterRepository implements WifiRouterApi {

    /**
     * Assigned by every ConnectTask.run from the application context, or by getCurrentSsid from
     * the stored context while still null.
     */
    WifiManager wifiManager;
    /** Ensures only the first of the network-available event and the timeout is handled. */
    volatile boolean connectPending = true;
    Context context;
    RouterGateway client;
    /**
     * Cached network list: null until loadNetworksAsync or createDefaultNetwork sets it, edited in
     * place by applyScanResults and updateNetwork, and handed out as-is by getNetworks.
     */
    private List<WifiNetwork> networks;
    /**
     * Fixed 12-second wait used only by the pre-29 connect path after reconnect; the 29+ path uses
     * its own 60-second timer.
     */
    final int connectTimeoutMs = 12 * 1000;
    private AdminSessionApi session;
    /**
     * Both stores stay null until ensureStore builds them, each for the gateway type current at
     * that moment, and neither is rebuilt afterwards.
     */
    private FieldStore ssidStore;
    private FieldStore passwordStore;

    public WifiRouterRepository(RouterGateway nokiaClient, AdminSessionApi session, Context context) {
        this.context = context;
        this.client = nokiaClient;
        this.session = session;
    }

    /** Returns the first network whose identifier is a known id, or null if none. */
    private WifiNetwork findKnownNetwork() {
        // A null cache is treated as empty, so this returns null before any list is loaded.
        // contains compares with equals, so the identifier must match a known id exactly, unlike
        // the case-insensitive lookups further down.
        for (WifiNetwork n : (networks == null ? new ArrayList<WifiNetwork>() : networks)) {
            if (n.getIdentifier() != null && Arrays.asList(KnownNetworkIds.IDS).contains(n.getIdentifier())) {
                return n;
            }
        }
        return null;
    }

    /**
     * Resolves the event name from a string resource and logs it to Firebase Analytics; every
     * caller here passes a null bundle.
     */
    private void logEvent(int eventResId, Bundle bundle) {
        FirebaseAnalytics.getInstance(context).logEvent(
                context.getString(eventResId), bundle);
    }

    /**
     * Posts to the main looper so outcomes reach callbacks on the main thread whichever thread
     * produced them; each call makes a new Handler.
     */
    final void runOnMainThread(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * The SSID case has no break and falls into NETWORK_PW, so asking for SSID builds both missing
     * stores while NETWORK_PW builds only the password store; any other type, such as ADMIN_PW,
     * builds nothing.
     */
    private void ensureStore(CredentialType t) {
        switch (t) {
            case SSID:
                if (ssidStore == null) {
                    ssidStore = new FieldStore(client.getGatewayType(), CredentialType.SSID);
                }
            case NETWORK_PW:
                if (passwordStore == null) {
                    passwordStore = new FieldStore(client.getGatewayType(), CredentialType.NETWORK_PW);
                }
                break;
        }
    }

    @Override
    public void connectWifi(final String ss, final String pass, final ResultCallback resultCallback) {
        // Rearms the flag so this attempt's onAvailable or timeout can act after an earlier
        // attempt cleared it.
        connectPending = true;

        // The same SSID and password fill both the suggestion pair used from API 29 and the
        // configuration pair used below it. The task runs on its own thread because the pre-29
        // path sleeps for about 14 seconds.
        new Thread(new ConnectTask(this, ss, pass, resultCallback, ss, pass)).start();
    }

    /** Connects to the given network on a background thread. */
    static class ConnectTask implements Runnable {
        final WifiRouterRepository repository;
        /**
         * suggestionSsid and suggestionPassword feed the API 29+ suggestion and the SSID check in
         * onAvailable; configSsid and configPassword feed only the pre-29 WifiConfiguration.
         */
        final String suggestionSsid;
        final String suggestionPassword;
        final ResultCallback callback;
        final String configSsid;
        final String configPassword;

        ConnectTask(WifiRouterRepository wifiRouterRepository, String str, String str2, ResultCallback resultCallback, String str3, String str4) {
            this.repository = wifiRouterRepository;
            this.suggestionSsid = str;
            this.suggestionPassword = str2;
            this.callback = resultCallback;
            this.configSsid = str3;
            this.configPassword = str4;
        }

        /**
         * Marks failure with a NokiaSettingsParser instance as the error and success false, then
         * runs the callback at once; both callers are already on the main thread.
         */
        private static void reportFailure(ResultCallback resultCallback) {
            resultCallback.setError(new NokiaSettingsParser());
            resultCallback.setSuccess(false);
            resultCallback.run();
        }

        /**
         * Called on the main thread when the 60-second timer fires. If onAvailable has not yet
         * cleared connectPending, it clears it and still continues with selectGateway, so the
         * attempt goes on even when the phone never reported the suggested network.
         */
        static void onTimeout(ConnectTask connectTask, ResultCallback resultCallback) {
            if (connectTask.repository.connectPending) {
                connectTask.repository.connectPending = false;
                connectTask.repository.client.selectGateway(resultCallback);
            }
        }

        /**
         * z is the result of WifiManager.reconnect: false reports failure, true continues with
         * selectGateway without checking which network the phone actually joined.
         */
        static void finishLegacyConnect(ConnectTask connectTask, boolean z, ResultCallback resultCallback) {
            if (!z) {
                reportFailure(resultCallback);
            } else {
                connectTask.repository.client.selectGateway(resultCallback);
            }
        }

        /**
         * Only onAvailable acts. Its first delivery while the phone is on the suggested network
         * ends the wait.
         */
        static class ConnectivityCallback extends ConnectivityManager.NetworkCallback {
            final ConnectTask connectTask;
            ConnectivityCallback(ConnectTask connectTask) {
                this.connectTask = connectTask;
            }

            static void continueWithGateway(ConnectivityCallback connectivityCallback, ResultCallback resultCallback) {
                connectivityCallback.connectTask.repository.client.selectGateway(resultCallback);
            }

            @Override
            public final void onAvailable(Network network) {
                // Acts only while connectPending is set and getCurrentSsid, quotes stripped,
                // equals the suggested SSID by case-sensitive equals; a delivery for any other
                // network is ignored and the callback stays registered for the next one.
                if (connectTask.repository.connectPending && connectTask.suggestionSsid.equals(connectTask.repository.getCurrentSsid())) {
                    connectTask.repository.connectPending = false;
                    // Unregistering first stops later deliveries once this attempt has moved on;
                    // the continuation is then posted to the main thread like every other outcome.
                    connectTask.repository.context.getSystemService(ConnectivityManager.class).unregisterNetworkCallback(this);
                    final ConnectTask task = this.connectTask;
                    final WifiRouterRepository repository = task.repository;
                    final ResultCallback resultCallback = task.callback;
                    repository.runOnMainThread(() -> ConnectivityCallback.continueWithGateway(ConnectivityCallback.this, resultCallback));
                }
            }

            @Override
            public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            }

            @Override
            public final void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
            }

            @Override
            public final void onLost(Network network) {
            }
        }

        @Override
        public void run() {
            // Each run stores the application context's WifiManager on the repository, replacing
            // any instance getCurrentSsid created from the stored context.
            repository.wifiManager = (WifiManager) repository.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // -1 means no network id chosen yet; on the 29+ path the variable is reused to hold
            // the suggestion status code.
            int networkId = -1;
            if (Build.VERSION.SDK_INT >= 29) {
                // The suggestion is WPA2-personal only, built from suggestionSsid and
                // suggestionPassword, and is offered as a one-element list.
                WifiNetworkSuggestion suggestion = new WifiNetworkSuggestion.Builder()
                        .setSsid(suggestionSsid)
                        .setWpa2Passphrase(suggestionPassword)
                        .setIsAppInteractionRequired(false).build();
                List<WifiNetworkSuggestion> suggestions = new ArrayList<WifiNetworkSuggestion>();
                suggestions.add(suggestion);
                // Any status other than STATUS_NETWORK_SUGGESTIONS_SUCCESS posts a failure and
                // ends the task before any network callback or timer exists.
                networkId = repository.wifiManager.addNetworkSuggestions(suggestions);
                if (networkId != WifiManager.STATUS_NETWORK_SUGGESTIONS_SUCCESS) {
                    repository.runOnMainThread(() -> {
                        reportFailure(callback);
                    });
                    return;
                }
                // After a timeout, continue even if no network callback arrived
                final ConnectivityManager cm = repository.context.getSystemService(ConnectivityManager.class);
                final ConnectivityCallback networkCallback = new ConnectivityCallback(this);
                // Scheduled on the main looper before the callback is registered, so the wait
                // always has an end; it unregisters regardless of which path ended the wait. The
                // 60000 ms delay is separate from connectTimeoutMs.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    onTimeout(ConnectTask.this, callback);
                    try {
                        cm.unregisterNetworkCallback(networkCallback);
                    } catch (IllegalArgumentException ignored) {
                        // Already unregistered by onAvailable.
                    }
                }, 60000);

                // There is no SSID filter, so any network with Wi-Fi transport matches, including
                // one that is already connected; onAvailable waits for the suggested one.
                NetworkRequest request = new NetworkRequest.Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .build();
                // The registration stays active until onAvailable accepts a network or the timer
                // fires, whichever unregisters first.
                cm.registerNetworkCallback(request, networkCallback);
            } else {  // Below Q (29)
                try {
                    // A fixed 2-second pause before the configured networks are touched. An
                    // interrupt ends it early and re-sets the interrupt flag, so the later
                    // 12-second sleep also throws at once and the task reports almost immediately.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                WifiConfiguration wifiConfig = new WifiConfiguration();
                // WifiConfiguration expects a text SSID and passphrase in double quotes, so MyNet
                // is stored as "MyNet" with the quotes included; the quoted form is also what the
                // loop compares against saved entries.
                wifiConfig.SSID = String.format("\"%s\"", configSsid);
                wifiConfig.preSharedKey = String.format("\"%s\"", configPassword);

                // Every saved entry with the same quoted SSID is removed; if a removal fails, that
                // entry's id is kept, the last such failure winning. When all removals succeed,
                // networkId stays -1 and a fresh configuration is added below.
                for (WifiConfiguration knownNetwork : repository.wifiManager.getConfiguredNetworks()) {
                    if (wifiConfig.SSID.equals(knownNetwork.SSID) && !repository.wifiManager.removeNetwork(knownNetwork.networkId)) {
                        // The existing network could not be removed, so its id is reused
                        networkId = knownNetwork.networkId;
                    }
                }
                if (networkId == -1) {
                    networkId = repository.wifiManager.addNetwork(wifiConfig);
                }

                // Disconnecting first and passing true to enableNetwork disables the other saved
                // networks so this one is tried; reconnect's boolean is the only success signal
                // this path reports.
                repository.wifiManager.disconnect();
                repository.wifiManager.enableNetwork(networkId, true);
                final boolean connecting = repository.wifiManager.reconnect();
                try {
                    // Waits connectTimeoutMs, 12 seconds, so with the earlier pause the legacy
                    // path reports about 14 seconds after it starts, whether or not the join
                    // finished sooner.
                    Thread.sleep(repository.connectTimeoutMs);
                } catch (InterruptedException e2) {
                    Thread.currentThread().interrupt();
                }
                repository.runOnMainThread(() -> finishLegacyConnect(ConnectTask.this, connecting, callback));
            }

        }
    }

    @Override
    public void connectSavedNetwork(final ResultCallback resultCallback) {
        WifiNetwork knownNetwork = findKnownNetwork();
        // Without a known network, its SSID or its pre-shared key there is nothing to connect
        // with, so a failure event is logged and the caller is run on the calling thread with
        // success false and setError not called.
        if (knownNetwork == null || knownNetwork.getSsid() == null || knownNetwork.getSecurity().getWpaPreSharedKey() == null) {
            logEvent(R.string.programmaticConnectionFailure, null);
            resultCallback.setSuccess(false);
            resultCallback.run();
            return;
        }
        connectWifi(knownNetwork.getSsid(), knownNetwork.getSecurity().getWpaPreSharedKey(), new ResultCallback() {
            @Override
            public void run() {
                // Logs success only when success is true and no error is set; a result with
                // success true and an error still counts as failure. Success and error are then
                // forwarded unchanged.
                logEvent(this.success && this.error == null ? R.string.programmaticConnectionSuccess : R.string.programmaticConnectionFailure, null);
                resultCallback.setSuccess(this.success);
                resultCallback.setError(this.error);
                resultCallback.run();
            }
        });
    }

    @Override
    public void applyScanResults(List<SortableEntry> results) {
        // The cached list must be loaded first, since it is iterated directly. Each entry updates
        // every network whose identifier equals its code ignoring case, or where both are null:
        // code "ab12" matches identifier "AB12", which then takes its SSID from getName and its
        // pre-shared key from getLabel. A later entry with the same code overwrites an earlier
        // one.
        for (SortableEntry entry : results) {
            for (WifiNetwork network : networks) {
                if ((network.getIdentifier() == null && entry.getCode() == null)
                        || (network.getIdentifier() != null && network.getIdentifier().equalsIgnoreCase(entry.getCode()))) {
                    network.setSsid(entry.getName());
                    network.getSecurity().setWpaPreSharedKey(entry.getLabel());
                }
            }
        }
    }

    @Override
    public void fetchDeviceInfo(final ResultCallback resultCallback) {
        client.selectGateway(resultCallback);
    }

    @Override
    public void fetchCredentials(final ResultCallback resultCallback) {
        client.logIn(resultCallback);
    }

    @Override
    public void applySettings(final NewWifiNetwork newWifiNetwork, final ResultCallback resultCallback) {
        client.restartDevice(newWifiNetwork, resultCallback);
    }

    @Override
    public Boolean isLoggedIn() {
        return client.isEnabled();
    }

    /**
     * Saves the given network to the router.
     *
     * @param wifiNetwork - the network to be saved
     * @param callback - a callback to return the results of the update
     */
    @Override
    public void saveNetwork(final WifiNetwork wifiNetwork, final ResultCallback callback) {
        client.updateDeviceName(wifiNetwork, callback);
    }

    @Override
    public FieldValue getStoredField(CredentialType credentialType) {
        // ensureStore runs first so the store read below is never null; credential types other
        // than SSID and NETWORK_PW return null.
        ensureStore(credentialType);
        switch (credentialType) {
            case SSID:
                return ssidStore.getFieldValue();
            case NETWORK_PW:
                return passwordStore.getFieldValue();
        }
        return null;
    }

    @Override
    public Boolean isConnected() {
        return client.isConnected();
    }

    @Override
    public void refreshNetworks(final ResultCallback resultCallback) {
        client.loadSettings(resultCallback);
    }

    @Override
    public OperationResult getPasswordEntry(String str) {
        ensureStore(CredentialType.NETWORK_PW);
        return passwordStore.validate(str);
    }

    @Override
    public OperationResult getSsidEntry(String str) {
        ensureStore(CredentialType.SSID);
        return ssidStore.validate(str);
    }

    @Override
    public void configureNetwork(WifiNetwork network, final StringCallback stringCallback) {
        // A null network reports a NokiaSettingsParser error to the callback on the calling thread
        // without contacting the client.
        if (network == null) {
            stringCallback.setError(new NokiaSettingsParser());
            stringCallback.run();
            return;
        }
        client.updateLanSettings(network, stringCallback);
    }

    @Override
    public void rebootRouter() {
        // Re-saves the session's admin user through saveAdminCredentials with true and drops the
        // returned boolean; the client is not called here.
        session.saveAdminCredentials(session.getAdminUser(), true);
    }

    @Override
    public void updateNetwork(String str, String str2, String str3, final StringCallback stringCallback) {
        WifiNetwork network = null;
        if (networks != null) {
            // No break, so when several identifiers match ignoring case the last one is used. The
            // match is changed in the cache before the client is called, so the cache already
            // holds the new SSID and key even if the update fails.
            for (WifiNetwork candidate : networks) {
                if (candidate.getIdentifier() != null && candidate.getIdentifier().equalsIgnoreCase(str)) {
                    network = candidate;
                }
            }
        }
        if (network != null) {
            network.setSsid(str2);
            network.getSecurity().setWpaPreSharedKey(str3);
            client.updateDeviceConfig(network, stringCallback);
            return;
        } else {
            // An unknown id or an unloaded cache reports a NokiaSettingsParser error without
            // calling the client.
            stringCallback.setError(new NokiaSettingsParser());
            stringCallback.run();
        }
    }

    @Override
    public boolean isLocationEnabled(Context context) {
        return LocationManagerCompat.isLocationEnabled((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
    }

    @Override
    public boolean hasLocationPermission(Context context) {
        return EasyPermissions.hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Creates a default network list when no networks have been loaded yet.
     */
    @Override
    public void createDefaultNetwork(String ssid, String pass) {
        // Does nothing once the cache holds any network. Otherwise it builds one network with id
        // "1", WPA2/WPA3 security, AES and the given passphrase; the Nokia model also takes
        // client.isEnabled(), while the other model gets "5" added to its frequencies after
        // construction.
        if (networks == null || networks.isEmpty()) {
            WifiNetwork network = null;
            if (client.getGatewayType() == GatewayType.NOKIA) { // Nokia gateway construction
                network = new  com.valsaro.homeisq.model.nokia.WifiNetwork("1", null, ssid, null,
                        new  com.valsaro.homeisq.model.nokia.SecurityConfig(null, SecurityMode.Wpa2Wpa3, EncryptionMode.Aes, pass),
                        Boolean.TRUE, client.isEnabled());
            } else {  // Other gateway types
                network = new app.gateway2.WifiNetwork("1", "1", ssid, "2.4",
                        new app.gateway2.WifiSecurity("1", SecurityMode.Wpa2Wpa3, EncryptionMode.Aes, pass), true, false);
                network.getFrequencies().add("5");
            }
            // Add the default network
            networks = new ArrayList<>();
            // The cache is a new list object, so an empty list handed out earlier by getNetworks
            // does not receive this entry.
            networks.add(network);
        }
    }

    @Override
    public String getCurrentSsid() {
        // Falls back to the stored context's WifiManager when no ConnectTask has set one yet.
        if (wifiManager == null)
            wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Android reports a known SSID wrapped in double quotes, so "HomeNet" with its quotes
        // becomes HomeNet, and a name without quotes is returned unchanged. When the SSID cannot
        // be read, such as without location access, the system's unknown-SSID placeholder comes
        // back and matches no suggested name in onAvailable.
        String ssid = wifiManager.getConnectionInfo().getSSID();
        if (ssid.startsWith("\"")) {
            ssid = ssid.substring(1);
        }
        if (ssid.endsWith("\"")) {
            ssid = ssid.substring(0, ssid.length() - 1);
        }
        return ssid;
    }

    @Override
    public WifiNetwork findNetworkById(String str) {
        WifiNetwork network = null;
        if (networks != null && !networks.isEmpty()) {
            for (WifiNetwork candidate : networks) {
                // Case-insensitive and without a break, so the last matching identifier wins; a
                // null id matches nothing because equalsIgnoreCase(null) is false, and an empty or
                // null cache gives null.
                if (candidate.getIdentifier() != null && candidate.getIdentifier().equalsIgnoreCase(str)) {
                    network = candidate;
                }
            }
        }
        return network;
    }

    @Override
    public void loadNetworksAsync(final NetworkListTask networkListTask) {
        client.updateFirewall(new NetworkListTask() {
            @Override
            public void run() {
                // Inside this anonymous task, networks and error are its own inherited fields
                // filled through its setters, so the repository's cache needs the explicit
                // WifiRouterRepository.this. The cache takes whatever list arrives, null included,
                // before the caller's task is filled and run.
                WifiRouterRepository.this.networks = networks;
                networkListTask.setNetworks(networks);
                networkListTask.setError(error);
                networkListTask.run();
            }
        });
    }

    @Override
    public String getSsid() {
        WifiNetwork knownNetwork = findKnownNetwork();
        // Returns the SSID of the first network whose identifier is a known id, or null when none
        // matches or no list is loaded.
        if (knownNetwork != null) {
            return knownNetwork.getSsid();
        }
        return null;
    }

    @Override
    public List<WifiNetwork> getNetworks() {
        // Returns the live cache, not a copy, so callers' changes show up here, and null comes
        // back before any load.
        return networks;
    }
}
