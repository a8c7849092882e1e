/*
 * Base Runnable that carries a device-list result, an error and a done flag; producers call the
 * setters and then run, and subclasses read the public fields inside run.
 */
package app.presenter;

import com.valsaro.homeisq.model.DeviceList;

public abstract class CompletionTask implements Runnable {

    public boolean done = false;
    public DeviceList result = null;
    public Exception error = null;

    public void setResult(DeviceList resultList) {
        this.result = resultList;
    }

    public void setError(Exception error){
        this.error = error;
    }

    public void setDone( boolean result ){
        this.done = result;
    }
}
