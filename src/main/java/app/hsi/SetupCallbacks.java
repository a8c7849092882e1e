package app.hsi;

import app.gateway.ResultCallback;
import app.network.StringCallback;
import com.valsaro.homeisq.model.askey.AskeyBlockedEntry;
import com.valsaro.homeisq.model.askey.AskeyEnableEntry;
import com.valsaro.homeisq.model.askey.AskeyListModEntry;
import com.valsaro.homeisq.model.askey.AskeyScheduleEntry;
import com.valsaro.homeisq.model.askey.PasswordChange;
import com.valsaro.homeisq.model.askey.WifiNetwork;

import java.util.List;

public interface SetupCallbacks {
    void setResultCallback(ResultCallback resultCallback);

    void login(StringCallback responseCallback);

    void fetchInfo(StringCallback responseCallback);

    void onStart();

    void fetchNetworks(StringCallback responseCallback);

    void changePassword(PasswordChange passwordChange, StringCallback responseCallback);

    void onStop();

    void saveWifi(List<WifiNetwork> list, PasswordChange passwordChange, StringCallback responseCallback);

    void fetchAccessPoint(StringCallback responseCallback);

    void fetchWanStatus(StringCallback responseCallback);

    void resetAdmin(StringCallback responseCallback);

    void fetchHosts(StringCallback responseCallback);

    void fetchWifi(StringCallback responseCallback);

    void fetchHostInfo(StringCallback responseCallback);

    void updateWifi(WifiNetwork wifiNetwork, StringCallback responseCallback);

    void onClickLogout(StringCallback responseCallback);

    void blockDevice(AskeyBlockedEntry askeyBlockedEntry, StringCallback responseCallback);

    void unblockDevice(AskeyBlockedEntry askeyBlockedEntry, StringCallback responseCallback);

    void setEnable(AskeyEnableEntry askeyEnableEntry, StringCallback responseCallback);

    void updateSchedule(AskeyScheduleEntry askeyScheduleEntry, StringCallback responseCallback);

    void applySchedule(AskeyScheduleEntry askeyScheduleEntry, StringCallback responseCallback);
    
    void modifyList(AskeyListModEntry askeyListModEntry, StringCallback responseCallback);

    void resetGateway(StringCallback responseCallback);

    void rebootGateway(StringCallback responseCallback);

    void fetchStatusInfo(StringCallback responseCallback);

    void fetchStatus(StringCallback responseCallback);

    void fetchSettings(StringCallback responseCallback);
}
