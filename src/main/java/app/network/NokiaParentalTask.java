/*
 * Fetches the Wi-Fi network list through the first NokiaApi passed to execute, synchronously on
 * the background thread. Error replies are mapped from their status code with a NokiaWlanParser,
 * and I/O failures are kept as error. Each leaves the result null for ApiTask's onPostExecute.
 */
package app.network;

import java.io.IOException;

import app.errors.NokiaWlanParser;
import app.hsi.NokiaApi;
import com.valsaro.homeisq.model.nokia.WlanNetworksResponse;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Reads the Wi-Fi network list (wlan_list_app.cgi) for the parental and network screens and
 * reports it to a NokiaParentalCallback.
 */
public class NokiaParentalTask extends ApiTask<WlanNetworksResponse> {
    public NokiaParentalTask(NokiaParentalCallback callback) {
        this.callback = callback;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Clones are unstarted copies, since an AsyncTask runs once; the callback object is
        // shared.
        return copy();
    }

    @Override
    public NokiaParentalTask copy() {
        return new NokiaParentalTask((NokiaParentalCallback) callback);
    }

    @Override
    protected WlanNetworksResponse doInBackground(NokiaApi... nokiaApis) {
        try {
            Call<WlanNetworksResponse> call = nokiaApis[0].getWlanList();
            Response<WlanNetworksResponse> response = call.execute();
            // Example: a 404 reply gives error = mapError(404, parser) and returns null.
            if(response.body() == null && response.errorBody() != null) {
                error = ErrorMapper.mapError(response.code(), new NokiaWlanParser());
            }

            return response.body();
        }
        catch(IOException e) {
            error = e;
        }

        return null;
    }
}
