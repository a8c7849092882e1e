package app.client;

import app.auth.AuthListener;

/**
 * Extends f_2 with connect and AuthListener registration.
 */
public interface ClientListenerApi extends com.google.android.gms.common.api.a_2.f_2 {
    void connect();
    void addListener(AuthListener listener);
}
