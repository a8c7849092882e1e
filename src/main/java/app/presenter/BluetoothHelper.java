package app.presenter;

import app.gateway.ResultCallback;

/**
 * Bluetooth (BLE) link to the gateway during setup: radio state, connection, and the gateway's
 * Wi-Fi status read over that link. Results arrive through the given callbacks.
 */
public interface BluetoothHelper {
    boolean isBluetoothAvailable();

    boolean isBluetoothEnabled();

    /**
     * Null when it is not known whether a gateway update is pending.
     */
    Boolean isUpdateAvailable();

    void connect(ResultCallback callback);

    void fetchGatewayStatus(GatewayStatusCallback callback);

    void disconnect();
}
