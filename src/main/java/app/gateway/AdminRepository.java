/*
 * Implements AdminApi by passing gateway work to the RouterGateway client and keeping the admin
 * password in the AdminSessionApi session. A FieldStore built for the gateway type checks admin
 * password input. Password changes go through a wrapping callback that updates the session before
 * handing the gateway's error and text to the caller.
 */
package app.gateway;

import app.fields.FieldStore;
import app.hsi.AdminSessionApi;
import app.hsi.GatewayType;
import app.hsi.RouterGateway;
import app.network.StringCallback;

import com.valsaro.homeisq.model.CredentialType;
import com.valsaro.homeisq.model.OperationResult;
import com.valsaro.homeisq.model.WifiNetwork;

import java.util.List;

public class AdminRepository implements AdminApi {

    private RouterGateway client;
    private AdminSessionApi session;
    private FieldStore adminStore;

    public AdminRepository(RouterGateway client, AdminSessionApi session) {
        this.client = client;
        this.session = session;
        // The store keeps the gateway type read here; resetAdminStore rebuilds it so getAdminEntry
        // validates against the type the client reports at that later time.
        this.adminStore = new FieldStore(client.getGatewayType(), CredentialType.ADMIN_PW);
    }

    @Override
    public boolean reconnectAdmin() {
        return session.saveAdminCredentials(session.getPassword(), true);
    }

    @Override
    public void fetchDeviceInfo(ResultCallback resultCallback) {
        client.selectGateway(resultCallback);
    }

    @Override
    public void resetAdminStore() {
        adminStore = new FieldStore(client.getGatewayType(), CredentialType.ADMIN_PW);
    }

    @Override
    public void fetchStatus(ResultCallback resultCallback) {
        client.clearCache(resultCallback);
    }

    @Override
    public Boolean isVersionDotted() {
        // Returns FALSE for a Nokia gateway without reading the session. Otherwise it checks the
        // session's stored password for a dot, so "1.2" gives TRUE and "12" gives FALSE, and it
        // returns null when nothing is stored.
        if (client.getGatewayType() != null && client.getGatewayType() == GatewayType.NOKIA) {
            return Boolean.FALSE;
        }
        String version = session.getPassword();
        if (version == null) {
            return null;
        }
        return Boolean.valueOf(version.contains("."));
    }

    @Override
    public OperationResult getAdminEntry(String str) {
        return adminStore.validate(str);
    }

    @Override
    public void applyAdminPassword(String str, boolean z, StringCallback stringCallback) {
        // The new password is stored locally only once the gateway has taken it.
        client.changePassword(session.getPassword(), str, z, new StringCallback() {
            @Override
            public void run() {
                // error and text are the wrapper's inherited fields; the caller's callback runs on
                // every outcome with both copied over unchanged.
                if (error == null) {
                    saveAdminPassword(str);
                }
                stringCallback.setError(error);
                stringCallback.setText(text);
                stringCallback.run();
            }
        });
    }

    @Override
    public void updateDevices(List<WifiNetwork> list, String str, boolean z, StringCallback stringCallback) {
        client.updateDevices(list, str, z, stringCallback);
    }

    @Override
    public String getAdminPassword() {
        return session.getPassword();
    }

    @Override
    public void saveAdminPassword(String str) {
        session.setAdminPassword(str);
    }
}
