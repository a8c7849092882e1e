package app.gateway;

import app.hsi.AdminSessionApi;
import app.hsi.BleConnection;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.valsaro.homeisq.model.nokia.GatewayCredentials;

/**
 * The ConfigService of the QR setup step. The gateway's QR code holds its label details as JSON
 * (GatewayCredentials). A code that reads as such details, with the default Wi-Fi name and key and
 * the admin password, succeeds, and its details go where the later steps read them: the admin
 * password to the admin session (as the manual entry's typed password), the default Wi-Fi network
 * to the router api (the Wi-Fi path joins it), and the gateway's base MAC and Bluetooth name to
 * the BLE connection (the Bluetooth path builds the gateway's address from them). Any other code
 * fails and changes nothing.
 */
public class QrConfigService implements ConfigService {

    private final AdminSessionApi session;
    private final WifiRouterApi router;
    private final BleConnection connection;

    public QrConfigService(AdminSessionApi session, WifiRouterApi router, BleConnection connection) {
        this.session = session;
        this.router = router;
        this.connection = connection;
    }

    @Override
    public void sendRequest(String requestCode, ResultCallback callback) {
        GatewayCredentials details = null;
        try {
            details = new Gson().fromJson(requestCode, GatewayCredentials.class);
        } catch (JsonParseException e) {
            callback.setError(e);
        }
        boolean gatewayCode = details != null && details.getDefaultSsid() != null
                && details.getPreSharedKey() != null && details.getPassword() != null;
        if (gatewayCode) {
            router.createDefaultNetwork(details.getDefaultSsid(), details.getPreSharedKey());
            connection.setMacAddress(details.getBaseMacAddress());
            connection.setSerialNumber(details.getBluetoothServiceName());
            // The admin password is stored after a detection: the first one resets the admin
            // session and would drop a password stored before it.
            String password = details.getPassword();
            router.fetchDeviceInfo(new ResultCallback() {
                @Override
                public void run() {
                    session.setAdminPassword(password);
                    callback.setSuccess(true);
                    callback.run();
                }
            });
            return;
        }
        callback.setSuccess(gatewayCode);
        callback.run();
    }
}
