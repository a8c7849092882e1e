package app.network;

import java.io.IOException;

import app.errors.NokiaStatusParser;
import app.hsi.NokiaApi;
import com.valsaro.homeisq.model.nokia.TimeZoneInfo;
import ib.b_2;
import ib.t_2;

public class NokiaStatusTask extends ApiTask<TimeZoneInfo> {
    public NokiaStatusTask(NokiaStatusHandler callback) {
        this.callback = callback;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    @Override
    public NokiaStatusTask copy() {
        // The cast holds because the constructor only accepts a NokiaStatusHandler.
        return new NokiaStatusTask((NokiaStatusHandler) callback);
    }

    @Override
    protected TimeZoneInfo doInBackground(NokiaApi... nokiaApis) {
        try {
            b_2<TimeZoneInfo> call = nokiaApis[0].getSntpStatus();
            t_2<TimeZoneInfo> response = call.f();
            if(response.a() == null && response.d() != null) {
                // 401, 403 and 423 get specific exceptions. Other codes fall back to a
                // NokiaStatusParser.
                error = ErrorMapper.mapError(response.b(), new NokiaStatusParser());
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
