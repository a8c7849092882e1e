/*
 * Posts the reboot request through the first NokiaApi passed to execute and blocks the background
 * thread for the reply. ErrorMapper gets the status code of an error reply together with an
 * ApiException built from the same code. An IOException becomes error as it is. Either way the
 * returned status is null.
 */
package app.network;

import java.io.IOException;

import app.errors.ApiException;
import app.hsi.NokiaApi;
import com.valsaro.homeisq.model.nokia.RebootRequest;
import com.valsaro.homeisq.model.nokia.RebootStatus;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Posts the reboot action to service_function_app.cgi and reports to a NokiaRestartCallback.
 */
public class NokiaRestartTask extends ApiTask<RebootStatus> {
    private RebootRequest request;

    public NokiaRestartTask(RebootRequest request, NokiaRestartCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * An AsyncTask starts only once, so retries use this new task with the same request and
     * callback.
     */
    @Override
    public NokiaRestartTask copy() {
        return new NokiaRestartTask(request, (NokiaRestartCallback) callback);
    }

    @Override
    protected RebootStatus doInBackground(NokiaApi... nokiaApis) {
        try {
            Call<RebootStatus> call = nokiaApis[0].postServiceFunctionForm(request);
            Response<RebootStatus> response = call.execute();
            if(response.body() == null && response.errorBody() != null) {
                error = ErrorMapper.mapError(response.code(), new ApiException(response.code()));
            }

            return response.body();
        }
        catch(IOException e) {
            error = e;
        }

        return null;
    }
}
