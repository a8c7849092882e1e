/*
 * Keeps a task result, cast to SimStatusResponse, in settings; a result of any other type throws
 * ClassCastException.
 */
package app.network;

import com.valsaro.homeisq.model.nokia.SimStatusResponse;

public abstract class NokiaSettingsHandler extends TaskResult {
    protected SimStatusResponse settings;

    @Override
    public void setResult(Object result) {
        settings = (SimStatusResponse) result;
    }
}
