/*
 * Contract for Wi-Fi scan steps (start, list fetch, stop and retry), all through result callbacks.
 */
package app.presenter;

import app.gateway.ResultCallback;

public interface WifiScanner {
    void startScan(ResultCallback callback);
    void fetchWifiList(ResultCallback callback);
    void stopScan(ResultCallback callback);
    void retry(ResultCallback callback);
}
