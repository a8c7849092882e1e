package app.network;

import com.valsaro.homeisq.model.nokia.ResultResponse;

/**
 * Reply of a Nokia PIN request (NokiaPinTask): the task sets error and response, then calls run.
 */
public abstract class PinCallback extends TaskResult {
    protected ResultResponse response = null;

    @Override
    public void setResult(Object result) {
        // Null passes and any other type throws ClassCastException. The inherited result stays
        // null.
        response = (ResultResponse) result;
    }
}
