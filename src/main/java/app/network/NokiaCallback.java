package app.network;

import com.valsaro.homeisq.model.nokia.GroupScheduleResponse;

/**
 * Reply of a Nokia parental control command (NokiaCommandTask): the task sets error and response, then calls run.
 */
public abstract class NokiaCallback extends TaskResult {
    protected GroupScheduleResponse response = null;

    @Override
    public void setResult(Object result) {
        // Null passes and any other type throws ClassCastException. The inherited result stays
        // null.
        response = (GroupScheduleResponse) result;
    }
}
