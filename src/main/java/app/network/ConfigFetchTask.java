package app.network;

import android.os.AsyncTask;

import java.io.IOException;

import app.hsi.AuthApi;
import com.valsaro.homeisq.model.AuthResponse;
import com.valsaro.homeisq.model.LoginRequest;
import ib.b_2;
import ib.t_2;

public class ConfigFetchTask extends AsyncTask<AuthApi, Void, AuthResponse> {
    private LoginRequest request;
    private ResponseCallback callback;

    private Exception error;

    public ConfigFetchTask(LoginRequest request, ResponseCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    protected AuthResponse doInBackground(AuthApi... auths) {
        try {
            b_2<AuthResponse> call = auths[0].authenticate(request);
            // There is no error mapping here. A call without a result returns null and leaves
            // error null.
            t_2<AuthResponse> response = call.f();

            return response.a();
        }
        catch(IOException e) {
            error = e;
        }

        return null;
    }

    @Override
    protected void onPostExecute(AuthResponse response) {
        super.onPostExecute(response);

        // Runs on the main thread. Both values are overwritten before run, even when null.
        callback.setError(error);
        callback.setResponse(response);
        callback.run();
    }
}
