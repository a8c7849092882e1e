/*
 * Runnable result holder: a producer fills the result code, component versions, SIM identifiers
 * and the two exception fields through the setters, then runs it so a subclass reads them.
 */
package app.gateway;

import com.valsaro.homeisq.model.ComponentVersions;
import com.valsaro.homeisq.model.SimIdentifiers;

public abstract class RouterTask implements Runnable {
    protected int resultCode;
    /**
     * exception and error are separate fields; each setter touches only its own, and both start
     * null, while resultCode starts at 0.
     */
    protected Exception exception = null;
    protected ComponentVersions device;
    protected Exception error = null;
    protected SimIdentifiers settings;

    public RouterTask() {
    }

    public void setSettings(SimIdentifiers settingsIn) {
        this.settings = settingsIn;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public void setResultCode(int code) {
        this.resultCode = code;
    }

    public void setDevice(ComponentVersions device) {
        this.device = device;
    }

    public void setError(Exception error) {
        this.error = error;
    }
}
