/*
 * Reads the parental control data through the first NokiaApi given to execute, synchronously on
 * the background thread. A reply with only an error body sets error from ErrorMapper, with its
 * code and a MissingParentalInfoException. An IOException is stored as error. The result is null
 * in both cases.
 */
package app.network;

import java.io.IOException;

import app.errors.MissingParentalInfoException;
import app.hsi.NokiaApi;
import com.valsaro.homeisq.model.nokia.ParentalControlResponse;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Reads all parental control data (parental_ctrl_nok_status_app.cgi?gmode=getallinfo) and reports
 * it to a WanInfoCallback.
 */
public class WanInfoTask extends ApiTask<ParentalControlResponse> {
    public WanInfoTask(WanInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    @Override
    public WanInfoTask copy() {
        // A fresh, unstarted task for a retry, as an AsyncTask runs once; the callback is shared.
        return new WanInfoTask((WanInfoCallback) callback);
    }

    @Override
    protected ParentalControlResponse doInBackground(NokiaApi... nokiaApis) {
        try {
            Call<ParentalControlResponse> call = nokiaApis[0].getParentalStatus();
            Response<ParentalControlResponse> response = call.execute();
            if(response.body() == null && response.errorBody() != null) {
                error = ErrorMapper.mapError(response.code(), new MissingParentalInfoException());
            }

            return response.body();
        }
        catch(IOException e) {
            error = e;
        }

        return null;
    }
}
