/*
 * Posts a payload to a module endpoint in the background and resends the same request while the
 * reply contains the wait marker, up to maxRetries resends. The final body, or an empty string on
 * failure, goes to a StringCallback on the main thread. IO failures and the retry limit are
 * recorded in failure. onPostExecute passes socket, connect and unknown-host errors through
 * unchanged and replaces any other failure with the fallbackError given at construction.
 */
package app.network;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;

import app.errors.RetryLimitException;
import app.hsi.AuthApi;
import retrofit2.Call;
import retrofit2.Response;

public class ModuleResultTask extends AsyncTask<AuthApi, Void, String> {
    private String endpoint;
    private String payload;
    private StringCallback callback;
    private Exception fallbackError;

    private Exception failure;

    private final String waitResponse = "<module_result>wait</module_result>";
    private final int maxRetries = 5;
    private int retryCount;

    public ModuleResultTask(String endpoint, String payload, StringCallback callback, Exception fallbackError) {
        this.endpoint = endpoint;
        this.payload = payload;
        this.callback = callback;
        retryCount = 0;
        this.fallbackError = fallbackError;
    }

    @Override
    protected String doInBackground(AuthApi... auths) {
        try {
            // Perform the API request.
            Call<String> apiCall = auths[0].postModule(endpoint, payload);
            Response<String> response = apiCall.execute();
            String responseBody = response.body();

            // Send the command again while the gateway answers with a wait result.
            while (responseBody != null && responseBody.contains(waitResponse)) {
                // Give up after the retry limit.
                if (retryCount >= maxRetries) {
                    failure = new RetryLimitException();
                    // With maxRetries at 5 the request is sent at most six times, once plus five
                    // resends, so a sixth wait reply ends here.
                    return "";
                }

                // Repeat the request.
                apiCall = apiCall.clone();
                response = apiCall.execute();
                responseBody = response.body();

                // Increment the try count.
                retryCount++;
            }

            // This can be null when the reply had no body, and that null is what the callback
            // receives as text.
            return responseBody;
        }
        catch(IOException e) {
            failure = e;
        }

        return "";
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);

        // Text is set even on failure, where it is the empty string.
        callback.setText(response);
        // Only network errors are passed along; any other error is replaced by the fallback error.
        if(failure != null) {
            if (failure instanceof SocketException || failure instanceof ConnectException || failure instanceof UnknownHostException) {
                callback.setError(failure);
            } else {
                callback.setError(fallbackError);
            }
        }
        callback.run();
    }
}
