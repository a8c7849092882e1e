/*
 * Contract for gateway admin credentials: applying a password with a toggle, changing username and
 * password, reading the credential field, validating a username, resetting and shutting down.
 */
package app.gateway;

import app.network.StringCallback;
import com.valsaro.homeisq.model.CredentialType;
import com.valsaro.homeisq.model.FieldValue;
import com.valsaro.homeisq.model.OperationResult;

public interface GatewayRepositoryApi {

    void resetCredentials();
    void shutdown();

    void applyToggle(String password, boolean isEnabled, ResultCallback callback);
    FieldValue getConfig(CredentialType credentialType);

    void setDeviceProperty(String username, String password, boolean isEnabled, final StringCallback callback);
    OperationResult getDeviceInfo(String userName);
}
