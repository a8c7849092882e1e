/*
 * Posts a list of Wi-Fi network settings to the gateway in the background and returns the
 * NokiaConfigWlanResponse to the callback, which may be any TaskResult. The request body is built
 * from wlanEntries inside doInBackground, so each run sends the list as it stands at that moment.
 * copy and clone reuse the same list and the same handler.
 */
package app.network;

import java.io.IOException;
import java.util.List;

import app.errors.NokiaWlanParser;
import app.hsi.NokiaApi;
import com.valsaro.homeisq.model.nokia.NokiaConfigWlanRequest;
import com.valsaro.homeisq.model.nokia.NokiaConfigWlanResponse;
import com.valsaro.homeisq.model.nokia.NokiaWifiNetworkConfig;
import retrofit2.Call;
import retrofit2.Response;

public class NokiaWlanConfigTask extends ApiTask<NokiaConfigWlanResponse> {
    /**
     * Held by reference, so changes the caller makes to this list after construction are sent by
     * later runs and by copies.
     */
    private final List<NokiaWifiNetworkConfig> wlanEntries;

    public NokiaWlanConfigTask(List<NokiaWifiNetworkConfig> wlanEntries, TaskResult handler) {
        this.callback = handler;
        this.wlanEntries = wlanEntries;
    }

    @Override
    public ApiTask<NokiaConfigWlanResponse> copy() {
        return new NokiaWlanConfigTask(wlanEntries, callback);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    @Override
    protected NokiaConfigWlanResponse doInBackground(NokiaApi... nokiaApis) {
        try {
            NokiaConfigWlanRequest body = new NokiaConfigWlanRequest(wlanEntries);
            Call<NokiaConfigWlanResponse> call = nokiaApis[0].postServiceFunction(body);
            Response<NokiaConfigWlanResponse> response = call.execute();
            if(response.body() == null && response.errorBody() != null) {
                // ErrorMapper falls back to NokiaWlanParser for any code other than 401, 403 and
                // 423. An IOException is stored unchanged instead.
                error = ErrorMapper.mapError(response.code(), new NokiaWlanParser());
            }

            return response.body();
        }
        catch(IOException e) {
            error = e;
        }

        return null;
    }
}
