/*
 * Contract for security settings: credential length ranges, schedule and block updates through
 * string callbacks, per-network details, and a device-list refresh through a result callback.
 */
package app.presenter;

import app.gateway.ResultCallback;
import app.network.StringCallback;
import com.valsaro.homeisq.model.CredentialType;
import com.valsaro.homeisq.model.OperationResult;

public interface SecurityController {
    String getLengthRange(CredentialType ssid);
    void updateSchedule(String applyToAll, boolean allNetworks, StringCallback callback);

    OperationResult getWifiDetails(String s);

    void refreshDeviceList(ResultCallback callback);

    void applyBlock(String network, boolean isBlocked, StringCallback callback);
}
