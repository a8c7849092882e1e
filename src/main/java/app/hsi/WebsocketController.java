/*
 * Websocket lifecycle: connect with a handler, then sendCredentials, later disconnect.
 */
package app.hsi;

import hsi.adapter.NokiaEventHandler;

public interface WebsocketController {
    void connect(NokiaEventHandler eventHandler);
    void sendCredentials();
    void disconnect();
}
