package app.network;

import app.gateway.ResultCallback;

/**
 * ResultCallback of a gateway call that also receives the response body: the runner hands the body
 * to onResult, then sets success or error and calls run(). result() stays null until onResult.
 */
public abstract class NetworkCallback extends ResultCallback {
    protected Object result = null;

    public void onResult(Object result) {
        this.result = result;
    }

    public Object result() {
        return result;
    }
}
