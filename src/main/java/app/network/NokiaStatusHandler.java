/*
 * Keeps a task result, cast to TimeZoneInfo, in status for a subclass to read when it runs.
 */
package app.network;

import com.valsaro.homeisq.model.nokia.TimeZoneInfo;

public abstract class NokiaStatusHandler extends TaskResult {
    protected TimeZoneInfo status = null;

    @Override
    public void setResult(Object result) {
        status = (TimeZoneInfo) result;
    }
}
