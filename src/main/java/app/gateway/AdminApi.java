/*
 * Contract for admin-level gateway work: re-saving stored admin credentials, changing and storing
 * the admin password, checking admin password input and pushing device lists. Asynchronous calls
 * answer through ResultCallback or StringCallback.
 */
package app.gateway;

import com.valsaro.homeisq.model.OperationResult;
import com.valsaro.homeisq.model.WifiNetwork;

import app.network.StringCallback;

import java.util.List;

public interface AdminApi {

    boolean reconnectAdmin();

    void fetchDeviceInfo(ResultCallback callback);

    void resetAdminStore();

    void fetchStatus(ResultCallback callback);

    Boolean isVersionDotted();

    OperationResult getAdminEntry(String key);

    void applyAdminPassword(String password, boolean fetchCredentials, StringCallback callback);

    void updateDevices(List<WifiNetwork> devices, String action, boolean flag, StringCallback callback);

    String getAdminPassword();

    void saveAdminPassword(String password);
}
