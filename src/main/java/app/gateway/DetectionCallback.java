package app.gateway;

import app.hsi.GatewayType;

/**
 * The detector sets the gateway type it found, then calls run().
 */
public abstract class DetectionCallback implements Runnable {
    protected GatewayType detectedType;

    public void setGatewayType(GatewayType type) {
        this.detectedType = type;
    }
}
