/*
 * Logs in to the gateway with an account name in the background and reports the GatewayStatus or
 * an error to a NokiaResponseCallback on the main thread. An HTTP error reply is mapped through
 * ErrorMapper with a NokiaAccountParser as fallback, and an IOException is kept as it is.
 * onPostExecute substitutes an AuthException when neither a body nor an error came back.
 */
package app.network;

import android.os.AsyncTask;

import java.io.IOException;

import app.errors.AuthException;
import app.errors.NokiaAccountParser;
import app.hsi.NokiaApi;
import com.valsaro.homeisq.model.nokia.GatewayStatus;
import retrofit2.Call;
import retrofit2.Response;

public class NokiaAccountTask extends AsyncTask<NokiaApi, Void, GatewayStatus> {
    private String accountName;
    private NokiaResponseCallback callback;

    private Exception error;

    public NokiaAccountTask(String accountName, NokiaResponseCallback callback) {
        this.accountName = accountName;
        this.callback = callback;
    }

    @Override
    protected GatewayStatus doInBackground(NokiaApi... nokiaApis) {
        try {
            Call<GatewayStatus> call = nokiaApis[0].login(accountName);
            Response<GatewayStatus> response = call.execute();
            // A reply that has no body and also no error body leaves error null here.
            if(response.body() == null && response.errorBody() != null) {
                error = ErrorMapper.mapError(response.code(), new NokiaAccountParser());
            }

            return response.body();
        }
        catch(IOException e) {
            error = e;
        }

        return null;
    }

    @Override
    protected void onPostExecute(GatewayStatus response) {
        super.onPostExecute(response);

        callback.setError(error);
        callback.setResponse(response);

        // Report an auth error when there is neither a response nor an error.
        if(response == null && error == null) {
            callback.setError(new AuthException());
        }
        callback.run();
    }
}
