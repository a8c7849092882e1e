/*
 * Handles the login response started by NokiaGatewayClient.ensureLoggedIn and decides what the
 * waiting callback hears. A host error triggers a fallback and a fresh login attempt. A zero auth
 * status records the login time and queries the login status before success is reported, and any
 * other status fails with AuthException.
 */
package app.hsi;

import java.util.Calendar;

import app.errors.AuthException;
import app.gateway.ResultCallback;
import app.network.NokiaResponseCallback;

class LoginCallback extends NokiaResponseCallback {
    final NokiaGatewayClient gateway;
    final ResultCallback callback;

    LoginCallback(NokiaGatewayClient client, ResultCallback cb) {
        this.gateway = client;
        this.callback = cb;
    }

    @Override
    public void run() {
        if (response == null || error != null) {
            if (gateway.recoverFromHostError(error)) {
                gateway.ensureLoggedIn(callback);
            } else {
                callback.setSuccess(false);
                callback.setError(error);
                callback.run();
            }
        } else if (response.getAuthStatus() == 0) {
            gateway.lastLogin = Calendar.getInstance();
            gateway.getLoginStatus(new LoginRetry(this));
        } else {
            callback.setSuccess(false);
            callback.setError(new AuthException());
            callback.run();
        }
    }
}
