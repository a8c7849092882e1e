package app.gateway;

/**
 * Sends a coded request (the text read from the gateway's QR code) to set up the connection to
 * the gateway. The outcome comes through callback.
 */
public interface ConfigService {
    void sendRequest(String requestCode, ResultCallback callback);
}
