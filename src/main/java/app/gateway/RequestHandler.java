/*
 * Forwards status, host-name and cancel requests to the RouterGateway and relays their outcomes to
 * the callers' callbacks.
 */
package app.gateway;

import app.hsi.RouterGateway;

public class RequestHandler implements RequestHandlerApi {

    private RouterGateway gateway;

    public RequestHandler(RouterGateway gateway) {
        this.gateway = gateway;
    }

    @Override
    public void submit(ResultCallback routerTask) {
        gateway.fetchStatus(routerTask);
    }

    @Override
    public void submitForDevice(String deviceId, final ResultCallback callback) {

        // Copies only success and error to the caller before running it.
        ResultCallback handler = new ResultCallback() {
            @Override
            public void run() {
                callback.setSuccess(success);
                callback.setError(error);
                callback.run();
            }
        };

        gateway.setHostName(deviceId, handler);
    }

    @Override
    public void syncNow() {
        gateway.cancelPending(new ResultCallback() {
            @Override
            public void run() {
                // Logs out only after the pending work is cancelled successfully; neither outcome
                // is reported to any caller.
                if (success) {
                    gateway.logOut();
                }
            }
        });
    }
}
