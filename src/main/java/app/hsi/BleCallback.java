/*
 * Receives decrypted gateway responses and connection-state changes from a BleConnection.
 */
package app.hsi;

public interface BleCallback {
    void onResponse(String response);

    void onConnectionChanged(Boolean connected);
}
