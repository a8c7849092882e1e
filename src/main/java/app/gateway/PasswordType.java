package app.gateway;

import app.analytics.ElsaRioController;
import app.hsi.AdminSessionApi;
import app.hsi.BleCallback;
import app.hsi.BleConnection;
import app.presenter.BluetoothHelper;
import app.presenter.GatewayStatusCallback;
import app.status.cell.SortableEntry;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.valsaro.homeisq.model.nokia.WlanNetworksResponse;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The Bluetooth setup helper: the phone's Bluetooth state, and the BLE link to the gateway through
 * BleConnection. The gateway's address parts come from its scanned QR code (QrConfigService puts
 * them on the same BleConnection); the link is encrypted with the gateway's admin password, kept in
 * the admin session. The gateway's status read over the link is its Wi-Fi network list.
 */
public class PasswordType implements BluetoothHelper {

    private final AdminSessionApi session;
    private final BleConnection connection;
    private final ElsaRioController settings;

    /** The connect() call still waiting for the link to come up or fail. */
    private ResultCallback pendingConnect;
    /** The fetchGatewayStatus() call still waiting for the gateway's answer. */
    private GatewayStatusCallback pendingStatus;

    public PasswordType(AdminSessionApi session, BleConnection connection, ElsaRioController settings) {
        this.session = session;
        this.connection = connection;
        this.settings = settings;
    }

    @Override
    public boolean isBluetoothAvailable() {
        return connection.isBluetoothSupported();
    }

    @Override
    public boolean isBluetoothEnabled() {
        return connection.isBluetoothEnabled();
    }

    /**
     * Whether Remote Config asks for a newer app than this one; the setup then goes on over Wi-Fi.
     */
    @Override
    public Boolean isUpdateAvailable() {
        return settings.isUpdateRequired();
    }

    /**
     * Reports success once the link is up, failure when it cannot be made (no gateway address, or
     * the gateway drops the link first).
     */
    @Override
    public void connect(ResultCallback callback) {
        pendingConnect = callback;
        connection.setEncryptionKey(session.getPassword());
        connection.connect(new BleCallback() {
            @Override
            public void onResponse(String response) {
                GatewayStatusCallback status = pendingStatus;
                pendingStatus = null;
                if (status != null) {
                    try {
                        status.setNetworks(toEntries(new Gson().fromJson(response, WlanNetworksResponse.class)));
                    } catch (JsonParseException e) {
                        status.setError(e);
                    }
                    status.run();
                }
            }

            @Override
            public void onConnectionChanged(Boolean connected) {
                ResultCallback result = pendingConnect;
                pendingConnect = null;
                if (result != null) {
                    result.setSuccess(connected);
                    result.run();
                } else if (!connected && pendingStatus != null) {
                    GatewayStatusCallback status = pendingStatus;
                    pendingStatus = null;
                    status.setError(new ConnectException());
                    status.run();
                }
            }
        });
    }

    /**
     * Asks the gateway for its Wi-Fi networks over the link; fails at once when the request
     * cannot be sent.
     */
    @Override
    public void fetchGatewayStatus(GatewayStatusCallback callback) {
        pendingStatus = callback;
        if (!connection.requestNetworkList()) {
            pendingStatus = null;
            callback.setError(new ConnectException());
            callback.run();
        }
    }

    @Override
    public void disconnect() {
        pendingConnect = null;
        pendingStatus = null;
        connection.closeConnection();
    }

    /** One entry per network, as the router api's entries: name, key, oid as code, band as tag. */
    private static List<SortableEntry> toEntries(WlanNetworksResponse response) {
        List<SortableEntry> entries = new ArrayList<>();
        if (response != null && response.getWlanNetworks() != null) {
            for (WlanNetworksResponse.WlanNetwork network : response.getWlanNetworks()) {
                HashSet<String> bands = new HashSet<>();
                bands.add(network.getType());
                entries.add(new SortableEntry(network.getSsid(), network.getPreSharedKey(),
                        String.valueOf(network.getOid()), network.isEnabled(), bands));
            }
        }
        return entries;
    }
}
