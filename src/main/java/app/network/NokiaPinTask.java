/*
 * Sends one PIN request through the first NokiaApi given to execute, waiting on the background
 * thread. When the gateway answers with a non-2xx status, error comes from ErrorMapper with that
 * code and a fresh AccountException. An IOException is stored as error instead. The result is then
 * null.
 */
package app.network;

import java.io.IOException;

import app.errors.AccountException;
import app.hsi.NokiaApi;
import com.valsaro.homeisq.model.nokia.ResultResponse;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Posts one PIN request (act=reset or act=validate) to login_password_reset_app.cgi and reports
 * the reply to a PinCallback. Runs without a login.
 */
public class NokiaPinTask extends ApiTask<ResultResponse> {
    private String data;

    public NokiaPinTask(String data, PinCallback callback) {
        this.data = data;
        this.callback = callback;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * A retry gets a new task, because an executed AsyncTask cannot be started again; the data and
     * the callback are reused.
     */
    @Override
    public NokiaPinTask copy() {
        return new NokiaPinTask(data, (PinCallback) callback);
    }

    @Override
    protected ResultResponse doInBackground(NokiaApi... nokiaApis) {
        try {
            Call<ResultResponse> call = nokiaApis[0].loginPasswordReset(data);
            Response<ResultResponse> response = call.execute();
            if(response.body() == null && response.errorBody() != null) {
                error = ErrorMapper.mapError(response.code(), new AccountException());
            }

            return response.body();
        }
        catch(IOException e) {
            error = e;
        }

        return null;
    }
}
