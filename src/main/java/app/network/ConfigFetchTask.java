/*
 * Sends a login request through the first AuthApi on a background thread and hands the outcome to
 * a ResponseCallback on the main thread. doInBackground returns the reply body and stores any
 * IOException in error. onPostExecute then sets error and response on the callback before running
 * it, so run sees both.
 */
package app.network;

import android.os.AsyncTask;

import java.io.IOException;

import app.hsi.AuthApi;
import com.valsaro.homeisq.model.AuthResponse;
import com.valsaro.homeisq.model.LoginRequest;
import retrofit2.Call;
import retrofit2.Response;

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
            // execute() blocks until the reply arrives, which is allowed here because
            // doInBackground runs off the main thread.
            Call<AuthResponse> call = auths[0].authenticate(request);
            Response<AuthResponse> response = call.execute();

            return response.body();
        }
        catch(IOException e) {
            error = e;
        }

        return null;
    }

    @Override
    protected void onPostExecute(AuthResponse response) {
        super.onPostExecute(response);

        callback.setError(error);
        callback.setResponse(response);
        callback.run();
    }
}
