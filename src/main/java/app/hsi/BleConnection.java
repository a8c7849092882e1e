/*
 * Contract for the Bluetooth link to a gateway: the address parts and encryption key are set, then
 * connect runs, then network-list requests and Wi-Fi settings are sent.
 */
package app.hsi;

import java.io.UnsupportedEncodingException;

public interface BleConnection {
    boolean requestNetworkList();

    void sendWifiConfig(String networkName, String newPassword) throws UnsupportedEncodingException;

    void connect(BleCallback bleCallback);

    Boolean isBluetoothEnabled();

    Boolean isBluetoothSupported();

    void setMacAddress(String macAddress);

    void setSerialNumber(String serialNumber);

    Boolean isConnected();

    void closeConnection();

    void setEncryptionKey(String encryptionKey);
}
