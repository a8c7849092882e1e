package app.network;

import com.valsaro.homeisq.model.nokia.ParentalControlResponse;

/**
 * Nokia parental control data (WanInfoTask): the task sets error and response, then calls run.
 */
public abstract class WanInfoCallback extends TaskResult {
    protected ParentalControlResponse response = null;

    @Override
    public void setResult(Object result) {
        // Null passes and any other type throws ClassCastException. The inherited result stays
        // null.
        response = (ParentalControlResponse) result;
    }
}
