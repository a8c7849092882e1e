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
     * Whether Remote Config asks for a newer app than this one; setup then goes on over Wi-Fi
     * rather than Bluetooth.
     */
    Boolean isUpdateAvailable();

    void connect(ResultCallback callback);

    void fetchGatewayStatus(GatewayStatusCallback callback);

    void disconnect();
}
