/*
 * Callback filled through its setters before run: a device list, the enabled and blocked flags,
 * and the outcome.
 */
package app.gateway;

import com.valsaro.homeisq.model.DeviceList;

public abstract class ResultTask implements Runnable {

    /**
     * Boxed so a reply can leave them null; DeviceController reads null as false.
     */
    protected Boolean enabled;
    protected Boolean blocked;
    protected DeviceList result = new DeviceList();

    protected Exception error = null;

    protected boolean success = false;

    public void setResult(DeviceList result) {
        this.result = result;
    }

    public void setError(Exception error) {
        this.error = error;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setBlocked(Boolean blocked) {
        this.blocked = blocked;
    }
}
