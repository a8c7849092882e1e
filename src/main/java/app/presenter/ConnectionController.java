package app.presenter;

import android.content.Context;

import app.gateway.NetworkListTask;
import app.gateway.ResultCallback;
import app.status.cell.SortableEntry;
import com.valsaro.homeisq.model.OperationResult;

/**
 * Setting the gateway's Wi-Fi name and password during setup: reading the current network,
 * checking the new values, sending them and joining the renamed network again.
 */
public interface ConnectionController {
    /**
     * Success false means the gateway has already finished its first-time setup.
     */
    void fetchCurrentNetwork(ResultCallback callback);

    /**
     * Signs in with the stored admin credentials; success means the gateway can be reached.
     */
    void checkGatewayConnection(ResultCallback callback);

    void markComplete();

    boolean isNetworkSaved();

    /**
     * The cached network the phone joins, or null when none is cached.
     */
    SortableEntry getCurrentNetwork();

    void refreshSavedNetwork(NetworkListTask task);

    void scanNetworks(GatewayStatusCallback callback);

    OperationResult validateNetworkName(String name);

    OperationResult validatePassword(String password);

    String getNameError(OperationResult result, Context context);

    String getPasswordError(OperationResult result, Context context);

    void connectNetwork(String networkCode, String name, String password, ResultCallback callback);

    void retryConnect(ResultCallback callback);

    void verifyConnection(ResultCallback callback);
}
