/*
 * Security presenter spread across three services. The repository supplies credential limits and
 * per-network details, and the router API supplies the network list and the refresh. The admin API
 * applies the changes. updateSchedule reads the current networks synchronously and passes them,
 * with both flags, to the admin API. applyBlock sends the network and flag to the admin password
 * call.
 */
package app.presenter;

import app.gateway.AdminApi;
import app.gateway.GatewayRepositoryApi;
import app.gateway.ResultCallback;
import app.gateway.WifiRouterApi;
import app.network.StringCallback;
import com.valsaro.homeisq.model.CredentialType;
import com.valsaro.homeisq.model.FieldValue;
import com.valsaro.homeisq.model.OperationResult;
import com.valsaro.homeisq.model.WifiNetwork;

import java.util.List;

public class SecurityPresenter implements SecurityController {
    GatewayRepositoryApi deviceService;
    WifiRouterApi appService;
    AdminApi wifiService;

    public SecurityPresenter(GatewayRepositoryApi deviceService,
                             WifiRouterApi appService,
                             AdminApi wifiService){
        this.deviceService = deviceService;
        this.appService = appService;
        this.wifiService = wifiService;
    }

    @Override
    public String getLengthRange(CredentialType type) {
        // Expects the repository to return a config for every type it is asked about. Example:
        // limits 8 and 63 give the string "8 - 63".
        FieldValue field = deviceService.getConfig(type);
        StringBuilder builder = new StringBuilder();
        builder.append( field.getMinLength() );
        builder.append( " - " );
        builder.append( field.getMaxLength() );

        return builder.toString();
    }

    @Override
    public void updateSchedule(String applyToAll, boolean allNetworks, StringCallback callback) {
        // The list is read at call time and handed over as it is.
        List<WifiNetwork> networks = appService.getNetworks();
        wifiService.updateDevices(networks, applyToAll, allNetworks, callback);
    }

    @Override
    public OperationResult getWifiDetails(String s) {
        return deviceService.getDeviceInfo(s);
    }

    @Override
    public void refreshDeviceList(ResultCallback callback) {
        appService.connectSavedNetwork(callback);
    }

    @Override
    public void applyBlock(String network, boolean isBlocked, StringCallback callback) {
        // The block flag is sent through the admin password call on the admin API.
        wifiService.applyAdminPassword(network, isBlocked, callback);
    }
}
