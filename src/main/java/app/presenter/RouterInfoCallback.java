package app.presenter;

import com.valsaro.homeisq.model.DeviceIdentity;

/**
 * The loader sets either the router's identity or an error, then calls run().
 */
public abstract class RouterInfoCallback implements Runnable {
    protected Exception error = null;
    protected DeviceIdentity result;

    public void setError(Exception error) {
        this.error = error;
    }

    public void setIdentity(DeviceIdentity identity) {
        this.result = identity;
    }
}
