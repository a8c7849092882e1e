/*
 * Reports success to the waiting login callback once the follow-up status query returns, whatever
 * that query's outcome.
 */
package app.hsi;

import app.network.NokiaInfoHandler;

class LoginRetry extends NokiaInfoHandler {
    final LoginCallback loginCallback;

    LoginRetry(LoginCallback callback) {
        loginCallback = callback;
    }

    @Override
    public void run() {
        loginCallback.callback.setSuccess(true);
        loginCallback.callback.run();
    }
}
