/*
 * Calls logout through the first NokiaApi given to execute and waits for the reply on the
 * background thread. A non-2xx reply leaves the body null and sets error from ErrorMapper with its
 * code; an IOException becomes error directly.
 */
package app.network;

import java.io.IOException;

import app.errors.NokiaAccountParser;
import app.hsi.NokiaApi;
import com.valsaro.homeisq.model.nokia.GatewayInfo;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Ends the gateway login session (login_app.cgi?out) and reports the reply to a NokiaInfoHandler.
 */
public class NokiaLoginTask extends ApiTask<GatewayInfo> {
    public NokiaLoginTask(NokiaInfoHandler callback) {
        this.callback = callback;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    @Override
    public NokiaLoginTask copy() {
        // A retry needs a fresh task, because an AsyncTask cannot be executed twice.
        return new NokiaLoginTask((NokiaInfoHandler) callback);
    }

    @Override
    protected GatewayInfo doInBackground(NokiaApi... nokiaApis) {
        try {
            Call<GatewayInfo> call = nokiaApis[0].logout();
            Response<GatewayInfo> response = call.execute();
            if(response.body() == null && response.errorBody() != null) {
                error = ErrorMapper.mapError(response.code(), new NokiaAccountParser());
            }

            // This is null when error is set. A null body without an error body reaches the
            // callback with no error either.
            return response.body();
        }
        catch(IOException e) {
            error = e;
        }

        return null;
    }
}
