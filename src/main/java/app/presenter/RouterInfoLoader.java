/*
 * Fetches router status through StatusApi and turns it into either a DeviceIdentity of five
 * labelled fields or a single error on the caller's callback. The callback runs in every branch.
 */
package app.presenter;

import app.gateway.RouterTask;
import app.gateway.StatusApi;
import com.valsaro.homeisq.model.DeviceIdentity;
import com.valsaro.homeisq.model.InfoItem;

public class RouterInfoLoader {
    StatusApi routerApi;

    public RouterInfoLoader(StatusApi routerApi) {
        this.routerApi = routerApi;
    }

    public void collectInfo( final RouterInfoCallback callback ) {
        RouterTask operationTask = new RouterTask() {
            @Override
            public void run() {
                // When neither error nor exception is set, a null device or null settings fills
                // the affected fields with empty strings instead of failing.
                if (exception == null && error == null) {
                    DeviceIdentity deviceIdentity = new DeviceIdentity(
                            new InfoItem("Firmware version", (device != null) ? device.getApps() : ""),
                            new InfoItem("IMEI", (settings != null) ? settings.getImei() : ""),
                            new InfoItem("IMSI", (settings != null) ? settings.getImsi() : ""),
                            new InfoItem("ICCID", (settings != null) ? settings.getIccid() : ""),
                            new InfoItem("MSISDN", (settings != null) ? settings.getMsisdn() : ""));
                    callback.setIdentity( deviceIdentity );
                } else if (exception == null){
                    callback.setError( error );
                } else if (error == null) {
                    callback.setError(exception);
                } else if (exception.getClass().getName().equalsIgnoreCase(error.getClass().getName())) {
                    callback.setError(exception);
                } else {
                    callback.setError( new Exception("Unable to collect router information") );
                }
                // Runs once after whichever branch was taken.
                callback.run();
            }
        };

        routerApi.fetchStatus( operationTask );
    }
}
