package app.presenter;

import android.content.Context;

import app.gateway.AdminApi;
import app.gateway.ResultCallback;
import app.network.StringCallback;
import com.valsaro.homeisq.R;
import com.valsaro.homeisq.model.OperationResult;

/**
 * SetupController on the admin api.
 */
public class SetupPresenter implements SetupController {
    AdminApi wifiService;

    public SetupPresenter(AdminApi wifiService) {
        this.wifiService = wifiService;
    }

    @Override
    public void refreshState() {
        wifiService.resetAdminStore();
    }

    @Override
    public String getCurrentPassword() {
        return wifiService.getAdminPassword();
    }

    @Override
    public OperationResult validatePassword(String password) {
        return wifiService.getAdminEntry(password);
    }

    @Override
    public String getValidationMessage(OperationResult result, Context context) {
        return ValidationMessages.describe(result, context, R.string.validation_title_adminPassword);
    }

    /**
     * Success means the gateway reported no error; the gateway is then told that its first-time
     * setup is done, as skipping the step does (startSetup).
     */
    @Override
    public void changePassword(String password, boolean rememberMe, final ResultCallback callback) {
        wifiService.applyAdminPassword(password, rememberMe, new StringCallback() {
            @Override
            public void run() {
                if (error == null) {
                    startSetup(callback);
                    return;
                }
                callback.setSuccess(false);
                callback.setError(error);
                callback.run();
            }
        });
    }

    /**
     * Tells the gateway its first-time setup is done.
     */
    @Override
    public void startSetup(ResultCallback callback) {
        wifiService.fetchStatus(callback);
    }

    @Override
    public void checkGatewayConnection(ResultCallback callback) {
        wifiService.fetchDeviceInfo(callback);
    }
}
