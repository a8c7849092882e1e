package app.gateway;

import app.hsi.RouterGateway;

/**
 * Hands every request unchanged to the client's loadWifiChannels and does nothing else.
 */
public class RouterForwarder implements RequestTarget {

    private RouterGateway client;

    public RouterForwarder(RouterGateway client) {
        this.client = client;
    }

    /**
     * Passes the request on to the router client.
     * @param request - the request to forward
     */
    @Override
    public void forwardRequest(RouterCommand request) {
        client.loadWifiChannels(request);
    }
}
