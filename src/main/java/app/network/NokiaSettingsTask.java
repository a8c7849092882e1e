/*
 * Reads the SIM status from the gateway in the background for a NokiaSettingsHandler. copy and
 * clone produce a new task with the same handler for another run. When the reply has no body but
 * does have an error body, ErrorMapper picks the error, using NokiaSettingsParser for unmapped
 * codes. An IOException becomes the error instead, and in both cases the result is null.
 */
package app.network;

import java.io.IOException;

import app.errors.NokiaSettingsParser;
import app.hsi.NokiaApi;
import com.valsaro.homeisq.model.nokia.SimStatusResponse;
import retrofit2.Call;
import retrofit2.Response;

public class NokiaSettingsTask extends ApiTask<SimStatusResponse> {
    public NokiaSettingsTask(NokiaSettingsHandler callback) {
        this.callback = callback;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    @Override
    public NokiaSettingsTask copy() {
        return new NokiaSettingsTask((NokiaSettingsHandler) callback);
    }

    @Override
    protected SimStatusResponse doInBackground(NokiaApi... nokiaApis) {
        try {
            Call<SimStatusResponse> call = nokiaApis[0].getSimStatus();
            Response<SimStatusResponse> response = call.execute();
            if(response.body() == null && response.errorBody() != null) {
                error = ErrorMapper.mapError(response.code(), new NokiaSettingsParser());
            }

            return response.body();
        }
        catch(IOException e) {
            error = e;
        }

        return null;
    }

}
