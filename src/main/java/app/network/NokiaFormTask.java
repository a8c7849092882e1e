/*
 * Sends one onboarding form through the first NokiaApi given to execute, blocking the background
 * thread until the reply arrives. An error reply sets error via ErrorMapper, with its status code
 * and a NokiaAccountParser. A network failure keeps its IOException. The returned result is null
 * in both cases.
 */
package app.network;

import java.io.IOException;

import app.errors.NokiaAccountParser;
import app.hsi.NokiaApi;
import com.valsaro.homeisq.model.nokia.OnboardingResponse;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Posts one onboarding form (act=Config...) to whw_onboarding_app.cgi and reports the reply to a
 * NokiaFormCallback.
 */
public class NokiaFormTask extends ApiTask<OnboardingResponse> {
    private String data;

    public NokiaFormTask(String data, NokiaFormCallback callback) {
        this.data = data;
        this.callback = callback;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Returns a new, unstarted task, since an AsyncTask executes only once; the form data and
        // the callback are shared.
        return copy();
    }

    @Override
    public NokiaFormTask copy() {
        return new NokiaFormTask(data, (NokiaFormCallback) callback);
    }

    @Override
    protected OnboardingResponse doInBackground(NokiaApi... nokiaApis) {
        try {
            Call<OnboardingResponse> call = nokiaApis[0].whwOnboarding(data);
            Response<OnboardingResponse> response = call.execute();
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
}
