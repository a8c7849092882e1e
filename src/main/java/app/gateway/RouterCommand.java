package app.gateway;

import com.valsaro.homeisq.model.NetworkStatus;

/**
 * The runner sets error or status, then calls run(). Status stays null until set.
 */
public abstract class RouterCommand implements Runnable {
    protected Exception error = null;
    protected NetworkStatus status;

    public void setError(Exception error) {
        this.error = error;
    }

    public void setStatus(NetworkStatus status) {
        this.status = status;
    }
}
