/*
 * Runnable base for AuthResponse callbacks: the task sets error and response, then calls run so a
 * subclass can read them.
 */
package app.network;

import com.valsaro.homeisq.model.AuthResponse;

public abstract class ResponseCallback implements Runnable {
    protected AuthResponse response = null;
    protected Exception error = null;

    public ResponseCallback() {
    }

    public void setError(Exception e) {
        error = e;
    }

    public void setResponse(AuthResponse r) {
        response = r;
    }
}
