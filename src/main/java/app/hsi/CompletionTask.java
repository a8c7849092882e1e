/*
 * Ends a detection run with no gateway found: once all three probes have marked themselves done,
 * run reports GatewayType.NONE and invokes the callback.
 */
package app.hsi;

import app.gateway.DetectionCallback;

class CompletionTask extends DetectionChain.DetectionTask {
    final DetectionChain chain;
    final DetectionCallback callback;

    CompletionTask(DetectionChain detector, DetectionCallback cb) {
        detector.super();
        chain = detector;
        callback = cb;
    }

    @Override
    public void run() {
        if (nokiaDone && askeyDone && hsiDone) {
            callback.setGatewayType(GatewayType.NONE);
            callback.run();
        }
    }
}
