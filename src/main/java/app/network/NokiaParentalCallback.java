package app.network;

import com.valsaro.homeisq.model.nokia.WlanNetworksResponse;

/**
 * Nokia Wi-Fi network list (NokiaParentalTask): the task sets error and response, then calls run.
 */
public abstract class NokiaParentalCallback extends TaskResult {
    protected WlanNetworksResponse response = null;

    @Override
    public void setResult(Object result) {
        // Null passes and any other type throws ClassCastException. The inherited result stays
        // null.
        response = (WlanNetworksResponse) result;
    }
}
