/*
 * Runs one parental control command through the first NokiaApi passed to execute, synchronously on
 * the background thread. An error reply is mapped from its status code with a NokiaSettingsParser,
 * and an IOException is kept as is. In both cases the result is null.
 */
package app.network;

import java.io.IOException;

import app.errors.NokiaSettingsParser;
import app.hsi.NokiaApi;
import com.valsaro.homeisq.model.nokia.GroupScheduleResponse;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Posts one parental control command (act=NPC...) to parental_ctrl_nok_app.cgi?chk and reports the
 * reply to a NokiaCallback.
 */
public class NokiaCommandTask extends ApiTask<GroupScheduleResponse> {
    private String command;

    public NokiaCommandTask(String command, NokiaCallback callback) {
        this.command = command;
        this.callback = callback;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // An AsyncTask can run only once, so a clone is an unstarted copy that shares the command
        // and the callback.
        return copy();
    }

    @Override
    public NokiaCommandTask copy() {
        return new NokiaCommandTask(command, (NokiaCallback) callback);
    }

    @Override
    protected GroupScheduleResponse doInBackground(NokiaApi... nokiaApis) {
        try {
            Call<GroupScheduleResponse> call = nokiaApis[0].parentalCheck(command);
            Response<GroupScheduleResponse> response = call.execute();
            // For a non-2xx status, Retrofit gives a null body and an error body.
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
