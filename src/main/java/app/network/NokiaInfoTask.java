/*
 * Checks the gateway login state in the background and yields GatewayInfo to a NokiaInfoHandler
 * callback. copy and clone return a fresh task bound to the same handler, so the request can be
 * run again. An HTTP error reply is mapped by ErrorMapper with NokiaInfoParser as fallback. An
 * IOException is kept as the error and the result is null.
 */
package app.network;

import java.io.IOException;

import app.errors.NokiaInfoParser;
import app.hsi.NokiaApi;
import com.valsaro.homeisq.model.nokia.GatewayInfo;
import retrofit2.Call;
import retrofit2.Response;

public class NokiaInfoTask extends ApiTask<GatewayInfo> {
    public NokiaInfoTask(NokiaInfoHandler callback) {
        this.callback = callback;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    @Override
    public NokiaInfoTask copy() {
        return new NokiaInfoTask((NokiaInfoHandler) callback);
    }

    @Override
    protected GatewayInfo doInBackground(NokiaApi... nokiaApis) {
        try {
            Call<GatewayInfo> call = nokiaApis[0].checkLogin();
            Response<GatewayInfo> response = call.execute();
            if(response.body() == null && response.errorBody() != null) {
                error = ErrorMapper.mapError(response.code(), new NokiaInfoParser());
            }

            return response.body();
        }
        catch(IOException e) {
            error = e;
        }

        return null;
    }
}
