/*
 * Opens a web session for a given ssid on the gateway in the background and returns the
 * ResultResponse to a NokiaNetworkHandler. The ssid is kept so that copy and clone can build a new
 * task for the same network and handler. HTTP error replies become errors through ErrorMapper,
 * falling back to NokiaNetworkParser. IO failures are stored as they are and give a null result.
 */
package app.network;

import java.io.IOException;

import app.errors.NokiaNetworkParser;
import app.hsi.NokiaApi;
import com.valsaro.homeisq.model.nokia.ResultResponse;
import retrofit2.Call;
import retrofit2.Response;

public class NokiaNetworkTask extends ApiTask<ResultResponse> {
    private String ssid;

    public NokiaNetworkTask(String ssid, NokiaNetworkHandler callback) {
        this.ssid = ssid;
        this.callback = callback;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    @Override
    public NokiaNetworkTask copy() {
        return new NokiaNetworkTask(ssid, (NokiaNetworkHandler) callback);
    }

    @Override
    protected ResultResponse doInBackground(NokiaApi... nokiaApis) {
        try {
            Call<ResultResponse> call = nokiaApis[0].websocSession(ssid);
            Response<ResultResponse> response = call.execute();
            if(response.body() == null && response.errorBody() != null) {
                error = ErrorMapper.mapError(response.code(), new NokiaNetworkParser());
            }

            return response.body();
        }
        catch(IOException e) {
            error = e;
        }

        return null;
    }
}
