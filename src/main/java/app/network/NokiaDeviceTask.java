package app.network;

import java.io.IOException;

import app.errors.NoServiceException;
import app.hsi.NokiaApi;
import com.valsaro.homeisq.model.nokia.CellStatus;
import ib.b_2;
import ib.t_2;

public class NokiaDeviceTask extends ApiTask<CellStatus> {
    public NokiaDeviceTask(NokiaDeviceHandler callback) {
        this.callback = callback;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    @Override
    public NokiaDeviceTask copy() {
        // The cast holds because the constructor only accepts a NokiaDeviceHandler.
        return new NokiaDeviceTask((NokiaDeviceHandler) callback);
    }

    @Override
    protected CellStatus doInBackground(NokiaApi... apis) {
        try {
            b_2<CellStatus> call = apis[0].getCellStatus();
            t_2<CellStatus> response = call.f();
            if(response.a() == null && response.d() != null) {
                // Unlike the other Nokia tasks, unmapped codes fall back to NoServiceException
                // rather than a parser.
                error = ErrorMapper.mapError(response.b(), new NoServiceException());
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
