/*
 * Contract for a network refresh and a device block toggle, with results via callbacks.
 */
package app.presenter;

import app.gateway.ResultCallback;

public interface DeviceBlockController {
    void cancelRefresh(ResultCallback callback);
    void setDeviceBlock(String  network, boolean b, ResultCallback callback);
}
