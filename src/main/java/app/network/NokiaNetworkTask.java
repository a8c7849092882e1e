package app.network;

import java.io.IOException;

import app.errors.NokiaNetworkParser;
import app.hsi.NokiaApi;
import com.valsaro.homeisq.model.nokia.ResultResponse;
import ib.b_2;
import ib.t_2;

public class NokiaNetworkTask extends ApiTask<ResultResponse> {
    private String ssid;

    public NokiaNetworkTask(String ssid, NokiaNetworkHandler callback) {
        this.ssid = ssid;
        this.callback = callback;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    @Override
    public NokiaNetworkTask copy() {
        // Keeps the same ssid and handler. The cast holds because the constructor only accepts a
        // NokiaNetworkHandler.
        return new NokiaNetworkTask(ssid, (NokiaNetworkHandler) callback);
    }

    @Override
    protected ResultResponse doInBackground(NokiaApi... nokiaApis) {
        try {
            b_2<ResultResponse> call = nokiaApis[0].websocSession(ssid);
            t_2<ResultResponse> response = call.f();
            if(response.a() == null && response.d() != null) {
                // 401, 403 and 423 get specific exceptions. Other codes fall back to a
                // NokiaNetworkParser.
                error = ErrorMapper.mapError(response.b(), new NokiaNetworkParser());
            }

            return response.a();
        }
        catch(IOException e) {
            // I/O failure returns null with error set.
            error = e;
        }

        return null;
    }
}
