/*
 * Receives a task result and keeps it, cast to ResultResponse, in network for subclasses.
 */
package app.network;

import com.valsaro.homeisq.model.nokia.ResultResponse;

public abstract class NokiaNetworkHandler extends TaskResult
{
    protected ResultResponse network = null;

    @Override
    public void setResult(Object result) {
        network = (ResultResponse) result;
    }
}
