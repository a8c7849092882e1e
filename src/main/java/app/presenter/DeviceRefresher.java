/*
 * Single-method contract for a callback-based device refresh.
 */
package app.presenter;

import app.gateway.ResultCallback;

public interface DeviceRefresher {
    void refreshDevices(ResultCallback callback);
}
