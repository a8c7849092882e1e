/*
 * Defines what a gateway adapter offers the rest of the app: session handling, status and signal
 * fetches, Wi-Fi network and password changes, device blocking, parental-control schedules and
 * capability queries. Most methods return nothing and report through the callback or task they
 * receive. Results therefore arrive when that object's run is invoked, not when the method
 * returns. Capability queries return their Boolean or boolean values directly.
 */
package hsi.adapter;

import app.gateway.ScanTask;
import app.gateway.ModelResultTask;
import app.gateway.NetworkListTask;
import app.gateway.ResultCallback;
import app.gateway.ResultTask;
import app.gateway.RouterCommand;
import app.gateway.RouterTask;
import app.network.StringCallback;

import com.valsaro.homeisq.model.Device;
import com.valsaro.homeisq.model.NewWifiNetwork;
import com.valsaro.homeisq.model.WifiNetwork;
import com.valsaro.homeisq.model.Weekday;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public interface GatewayApi {

    boolean supportsDualBand();
    void refresh(ResultCallback callback);
    void fetchInternetStatus(ModelResultTask callback);
    void fetchEquipmentInfo(RouterTask callback);
    void fetchBand(ScanTask callback);
    void fetchDevices(NetworkListTask task);
    void disconnect();
    void release();
    void checkSession(ResultCallback callback);
    void clearSession();

    Boolean supportsRemoteAccess();
    Boolean supportsParentalControl();
    Boolean isMeshSupported();
    String getVendorName();
    String getUserGuideUrl();
    Boolean isAvailable();
    Date getLastUpdated();
    void fetchSignal(RouterCommand command);

    void updateDevice(Device device, StringCallback callback);

    /**
     * In AskeyGateway, setNetwork and connectNetwork do the same thing.
     */
    void  setNetwork(WifiNetwork network, StringCallback callback);
    void  updatePassword(List<WifiNetwork> networks, String password,boolean changeSync,StringCallback callback);
    /**
     * In AskeyGateway, a login call made while another is running is ignored, and its task is not
     * run.
     */
    void  login(ResultTask task);
    void addWifiNetwork(NewWifiNetwork wifiNetwork, ResultCallback callback);

    void setParentalControl(Device device, StringCallback callback);
    void updateRouterSettings(Device device, StringCallback callback);

    void ping(ResultCallback callback);
    void validateToken(ResultCallback callback);
    void deleteWifiNetwork(WifiNetwork wifiNetwork, ResultCallback callback);
    void connectNetwork(WifiNetwork network, StringCallback callback);
    void changePassword(String oldPassword, String newPassword,boolean changeSync, StringCallback callback);


    void verifyHost(String host, ResultCallback callback);
    void setSchedule(boolean enable,String scheduleName, Weekday[] weekSchedule,Calendar start,Calendar end,boolean allDay,StringCallback callback);
    /**
     * Like setSchedule, but takes two start/end windows that apply to the same days.
     */
    void setSchedules(boolean enable,String scheduleName, Weekday[] weekSchedule,Calendar start1,Calendar end1,Calendar start2,Calendar end2,boolean allDay,StringCallback callback);
    void updateSchedule(Device device, StringCallback callback);
    void validate(ResultCallback callback);
    void checkLogin(ResultCallback callback);
    void load(ResultCallback callback);
    /**
     * Takes a plain Runnable, but AskeyGateway casts it to StringCallback, so other Runnables fail
     * there.
     */
    void scheduleTask(Runnable callback);



}
