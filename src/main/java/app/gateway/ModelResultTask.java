/*
 * Callback that carries ComponentVersions or an Exception; the caller fills them through the
 * setters and then runs the task.
 */
package app.gateway;

import com.valsaro.homeisq.model.ComponentVersions;

public abstract class ModelResultTask implements Runnable {

    protected ComponentVersions response;

    protected Exception error = null;

    public void setError(Exception error) {
        this.error = error;
    }

    public void setResponse(ComponentVersions response){
        this.response = response;
    }
}
