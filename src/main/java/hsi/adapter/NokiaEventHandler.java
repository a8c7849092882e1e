package hsi.adapter;

import com.valsaro.homeisq.model.nokia.AccessPoint;
import com.valsaro.homeisq.model.nokia.NetworkDevice;
import com.valsaro.homeisq.model.nokia.WifiClient;

/**
 * Receives the Nokia gateway's websocket events (NokiaWebsocketService): connection changes, raw
 * statuses, device lists, mesh firmware info and Wi-Fi signal samples.
 */
public interface NokiaEventHandler {
    void onConnectionChanged(Boolean connected);
    void onWebSocketStatus(String status);
    void onWebSocketError(Exception ex);
    void setDevices(NetworkDevice[] devices);
    void addDevices(NetworkDevice[] devices);
    void updateDevices(NetworkDevice[] devices);
    void onFirmwareInfo(AccessPoint[] details);
    void onSignalSamples(WifiClient[] samples);
}
