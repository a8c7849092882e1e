/*
 * Fetches the SNTP status from the gateway as TimeZoneInfo in the background for a
 * NokiaStatusHandler. copy and clone make a new task with the same handler so the request can run
 * again. An HTTP error reply is mapped by ErrorMapper with NokiaStatusParser as fallback. An
 * IOException is stored as the error and the result is null.
 */
package app.network;

import java.io.IOException;

import app.errors.NokiaStatusParser;
import app.hsi.NokiaApi;
import com.valsaro.homeisq.model.nokia.TimeZoneInfo;
import retrofit2.Call;
import retrofit2.Response;

public class NokiaStatusTask extends ApiTask<TimeZoneInfo> {
    public NokiaStatusTask(NokiaStatusHandler callback) {
        this.callback = callback;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    @Override
    public NokiaStatusTask copy() {
        return new NokiaStatusTask((NokiaStatusHandler) callback);
    }

    @Override
    protected TimeZoneInfo doInBackground(NokiaApi... nokiaApis) {
        try {
            Call<TimeZoneInfo> call = nokiaApis[0].getSntpStatus();
            Response<TimeZoneInfo> response = call.execute();
            if(response.body() == null && response.errorBody() != null) {
                error = ErrorMapper.mapError(response.code(), new NokiaStatusParser());
            }

            return response.body();
        }
        catch(IOException e) {
            error = e;
        }

        return null;
    }
}
