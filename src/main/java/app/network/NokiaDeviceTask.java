/*
 * Fetches the cell status from the gateway in the background as an ApiTask whose callback is a
 * NokiaDeviceHandler. copy and clone both build a new task with the same handler, because an
 * AsyncTask instance can be executed only once. An HTTP error reply sets the inherited error
 * through ErrorMapper, with NoServiceException for codes it does not map. An IOException is stored
 * directly and the result is then null.
 */
package app.network;

import java.io.IOException;

import app.errors.NoServiceException;
import app.hsi.NokiaApi;
import com.valsaro.homeisq.model.nokia.CellStatus;
import retrofit2.Call;
import retrofit2.Response;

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
        return new NokiaDeviceTask((NokiaDeviceHandler) callback);
    }

    @Override
    protected CellStatus doInBackground(NokiaApi... apis) {
        try {
            Call<CellStatus> call = apis[0].getCellStatus();
            Response<CellStatus> response = call.execute();
            if(response.body() == null && response.errorBody() != null) {
                error = ErrorMapper.mapError(response.code(), new NoServiceException());
            }

            return response.body();
        }
        catch(IOException e) {
            error = e;
        }

        return null;
    }
}
