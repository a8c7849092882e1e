package app.client;

import app.auth.AuthListener;

/**
 * Extends Api.Client with connect and AuthListener registration.
 */
public interface ClientListenerApi extends com.google.android.gms.common.api.Api.Client {
    void connect();
    void addListener(AuthListener listener);
}
