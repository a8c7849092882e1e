/*
 * Contract the app uses for router operations, implemented by RouterPresenter, which forwards each
 * call to a vendor adapter. Void methods report back through the callback or task they are given;
 * Boolean, String and Date methods answer at once. selectGateway must complete first: until it has
 * chosen an adapter, RouterPresenter completes callbacks immediately, mostly with an error, and
 * its queries return false, null or an empty string.
 */
package app.hsi;

import app.gateway.ModelResultTask;
import app.gateway.NetworkListTask;
import app.gateway.ResultCallback;
import app.gateway.ResultTask;
import app.gateway.RouterCommand;
import app.gateway.RouterTask;
import app.gateway.ScanTask;

import app.network.StringCallback;

import com.valsaro.homeisq.model.Device;
import com.valsaro.homeisq.model.NewWifiNetwork;
import com.valsaro.homeisq.model.Weekday;
import com.valsaro.homeisq.model.WifiNetwork;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public interface RouterGateway {
    void updateDeviceConfig(WifiNetwork wifiNetwork, StringCallback stringCallback);
    void updateWifiSettings(Device device, StringCallback callback);
    void updateDevices(List<WifiNetwork> networks, String adminPassword, boolean isMac, StringCallback callback);
    String getVendorName();
    void updateRadioSettings(Device device, StringCallback callback);
    void refreshDevices(ResultCallback callback);
    /**
     * Detects or re-validates the gateway; the callback's success flag tells whether a supported
     * vendor was found.
     */
    void selectGateway(ResultCallback callback);
    void cancelPending(ResultCallback callback);
    void updateParentalControls(Device device, StringCallback callback);
    void updateLanSettings(WifiNetwork wifiNetwork, StringCallback stringCallback);
    void updateFirewall(NetworkListTask networkListTask);
    void updateSchedule(ResultTask resultTask);
    GatewayType getGatewayType();
    void logIn(ResultCallback callback);
    void logOut();
    void restartDevice(NewWifiNetwork newWifiNetwork, ResultCallback callback);
    /**
     * In RouterPresenter the Boolean queries return false while no gateway is selected.
     */
    Boolean isConnected();
    void fetchStatus(ResultCallback callback);
    void updateTimeRange(boolean enable, String accessPoint, Weekday[] days, Calendar start, Calendar end, boolean overnight, StringCallback callback);
    void updateTimeRangeWithDays(boolean enable, String accessPoint, Weekday[] days, Calendar start, Calendar end, Calendar start2, Calendar end2, boolean reset, StringCallback callback);
    void reset();
    void updateDeviceName(WifiNetwork wifiNetwork, ResultCallback callback);
    String getUserGuideUrl();
    Boolean isEnabled();
    void loadSettings(ResultCallback callback);
    Boolean isSupported();
    void loadWifiChannels(RouterCommand command);
    Boolean isRunning();
    Date getLastUpdate();
    void subscribeEvents(ModelResultTask task);
    void runWhenReady(RouterTask task);
    void clearCache(ResultCallback callback);
    void setHostName(String newHostName, ResultCallback callback);
    void scanDevices(ScanTask task);
    void runOnGateway(Runnable task);
    boolean shouldShowTabs();
    void changePassword(String oldPassword, String username, boolean isHsi, StringCallback callback);
    void updateGuestNetwork(Device device, StringCallback callback);
}
