/*
 * Passes the caller's ModelResultTask straight to the RouterGateway's event subscription; the
 * adapter keeps no state of its own.
 */
package app.gateway;

import app.hsi.RouterGateway;

public class ClientAdapter implements ClientApi {

    private RouterGateway service;

    public ClientAdapter(RouterGateway service) {
        this.service = service;
    }

    @Override
    public void execute(ModelResultTask callback) {
        service.subscribeEvents(callback);
    }
}
