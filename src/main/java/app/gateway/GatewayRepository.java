/*
 * Manages the gateway admin credentials. applyToggle saves the password through AdminSessionApi,
 * detects the gateway type when none is known, and refreshes devices. A FieldStore built for the
 * gateway type and ADMIN_PW answers field and username queries. The store is built in the
 * constructor and replaced only by resetCredentials, so it must be called for a changed gateway
 * type to take effect.
 */
package app.gateway;

import app.hsi.AdminSessionApi;
import app.hsi.GatewayType;
import app.hsi.RouterGateway;
import app.network.StringCallback;
import app.errors.DefaultError;
import app.fields.FieldStore;
import com.valsaro.homeisq.model.CredentialType;
import com.valsaro.homeisq.model.FieldValue;
import com.valsaro.homeisq.model.OperationResult;

public class GatewayRepository implements GatewayRepositoryApi {

    private RouterGateway service;
    private AdminSessionApi eventSource;
    private FieldStore session;

    public GatewayRepository(RouterGateway model, final AdminSessionApi eventSource) {
        this.service = model;
        this.eventSource = eventSource;
        session = new FieldStore(model.getGatewayType(), CredentialType.ADMIN_PW);
    }

    @Override
    public void resetCredentials() {
        // The previous store, and anything held in it, is dropped.
        session = new FieldStore(service.getGatewayType(), CredentialType.ADMIN_PW);
    }

    @Override
    public void shutdown() {
        service.reset();
    }

    @Override
    public void applyToggle(final String password, final boolean isEnabled, final ResultCallback callback) {

        // If the session refuses the credentials, the gateway is not contacted and the caller gets
        // success false with a DefaultError.
        if(eventSource.saveAdminCredentials(password, isEnabled)) {

            ResultCallback handler = new ResultCallback() {
                @Override
                public void run() {
                    // The admin password is committed to the session only after the device refresh
                    // succeeds.
                    if(success){
                        eventSource.setAdminPassword(password);
                    }

                    callback.setSuccess(success);
                    callback.setError(error);
                    callback.run();
                }
            };

            GatewayType found = service.getGatewayType();
            if (found == null || found == GatewayType.NONE) {
                // No gateway found yet: detect it with the typed password, then sign in with it in
                // the form of the kind found.
                service.selectGateway(new ResultCallback() {
                    @Override
                    public void run() {
                        // A failed detection ends here with the detection error, and the password
                        // is not committed.
                        if (!success) {
                            callback.setSuccess(false);
                            callback.setError(error);
                            callback.run();
                            return;
                        }
                        eventSource.saveAdminCredentials(password, isEnabled);
                        service.refreshDevices(handler);
                    }
                });
            } else {
                service.refreshDevices(handler);
            }
        }
        else {
            callback.setSuccess(false);
            callback.setError(new DefaultError());
            callback.run();
        }
    }

    @Override
    public FieldValue getConfig(CredentialType credentialType) {
        // The credentialType argument does not select the store; the value always comes from the
        // ADMIN_PW store.
        return  session.getFieldValue();
    }

    @Override
    public void setDeviceProperty(String username, String password, boolean isEnabled, final StringCallback callback) {
        service.changePassword(username, password, isEnabled, callback);
    }

    @Override
    public OperationResult getDeviceInfo(String username) {
        return session.validate(username);
    }
}
