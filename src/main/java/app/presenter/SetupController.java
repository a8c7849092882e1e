package app.presenter;

import android.content.Context;

import app.gateway.ResultCallback;
import com.valsaro.homeisq.model.OperationResult;

/**
 * The admin password step of gateway setup and of the password reset: checking, changing or
 * keeping the admin password, then finishing setup.
 */
public interface SetupController {
    /**
     * Rebuilds the password rules for the current gateway type.
     */
    void refreshState();

    String getCurrentPassword();

    OperationResult validatePassword(String password);

    String getValidationMessage(OperationResult result, Context context);

    void changePassword(String password, boolean rememberMe, ResultCallback callback);

    /**
     * Finishes setup keeping the current admin password.
     */
    void startSetup(ResultCallback callback);

    /**
     * Success means the gateway can still be reached.
     */
    void checkGatewayConnection(ResultCallback callback);
}
