package app.presenter;

import app.gateway.GatewayRepositoryApi;
import app.gateway.ResultCallback;
import app.network.StringCallback;
import com.valsaro.homeisq.model.CredentialType;
import com.valsaro.homeisq.model.FieldValue;
import com.valsaro.homeisq.model.OperationResult;

/**
 * Admin sign-in and admin password change, on the repository api.
 */
public class LoginViewModel {
    GatewayRepositoryApi deviceService;

    public LoginViewModel(GatewayRepositoryApi deviceService) {
        this.deviceService = deviceService;
    }

    /**
     * Saves the credentials (kept across restarts when rememberMe is set) and signs in with them.
     */
    public void login(String password, boolean rememberMe, ResultCallback callback) {
        deviceService.applyToggle(password, rememberMe, callback);
    }

    /**
     * Rebuilds the password rules for the current gateway type.
     */
    public void loadPasswordRules() {
        deviceService.resetCredentials();
    }

    /**
     * The allowed length as "min - max", for example "8 - 63".
     */
    public String getPasswordRequirements(CredentialType type) {
        FieldValue field = deviceService.getConfig(type);
        return field.getMinLength() + " - " + field.getMaxLength();
    }

    public OperationResult validatePassword(String password) {
        return deviceService.getDeviceInfo(password);
    }

    public void changePassword(String currentPassword, String newPassword, boolean rememberMe, StringCallback callback) {
        deviceService.setDeviceProperty(currentPassword, newPassword, rememberMe, callback);
    }
}
