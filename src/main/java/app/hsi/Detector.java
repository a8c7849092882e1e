/*
 * Starts gateway detection with a callback and exposes the detected GatewayType.
 */
package app.hsi;

import app.gateway.DetectionCallback;

public interface Detector {
    GatewayType getState();
    void detect(DetectionCallback callback);
}
