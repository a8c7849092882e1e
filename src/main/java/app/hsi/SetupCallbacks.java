/*
 * Gateway operations that do not return their results: each call hands its outcome to the callback
 * passed in. Most take a StringCallback, while probe and fetchStatus take a ResultCallback.
 * onStart and onStop take no callback at all. Several operations take a request object from the
 * imported model types, such as a schedule entry, a blocked-device entry or a network.
 */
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
    void probe(ResultCallback resultCallback);

    void getTimeSetting(StringCallback responseCallback);

    void fetchInternetStatus(StringCallback responseCallback);

    void onStart();

    void fetchDeviceList(StringCallback responseCallback);

    void changePassword(PasswordChange passwordChange, StringCallback responseCallback);

    void onStop();

    /**
     * The list uses the model WifiNetwork type, written out in full because the imported
     * WifiNetwork that connectNetwork takes is a different type.
     */
    void applyPasswordChange(List<com.valsaro.homeisq.model.WifiNetwork> list, PasswordChange passwordChange, StringCallback responseCallback);

    void fetchBand(StringCallback responseCallback);

    void fetchSignal(StringCallback responseCallback);

    void getScheduleEnable(StringCallback responseCallback);

    void getClientList(StringCallback responseCallback);

    void fetchDeviceDetails(StringCallback responseCallback);

    void fetchSimInfo(StringCallback responseCallback);

    void connectNetwork(WifiNetwork wifiNetwork, StringCallback responseCallback);

    void getScheduleList(StringCallback responseCallback);

    /**
     * blockDevice and unblockDevice take the same AskeyBlockedEntry type, so one entry object can
     * describe either change.
     */
    void blockDevice(AskeyBlockedEntry askeyBlockedEntry, StringCallback responseCallback);

    void unblockDevice(AskeyBlockedEntry askeyBlockedEntry, StringCallback responseCallback);

    void setScheduleEnable(AskeyEnableEntry askeyEnableEntry, StringCallback responseCallback);

    /**
     * deleteScheduleEntry and setScheduleEntry share AskeyScheduleEntry; scheduleCallback,
     * getScheduleList and getScheduleEnable take only a callback.
     */
    void deleteScheduleEntry(AskeyScheduleEntry askeyScheduleEntry, StringCallback responseCallback);

    void setScheduleEntry(AskeyScheduleEntry askeyScheduleEntry, StringCallback responseCallback);
    
    void modifyList(AskeyListModEntry askeyListModEntry, StringCallback responseCallback);

    void getBlockList(StringCallback responseCallback);

    void scheduleCallback(StringCallback responseCallback);

    void fetchCellularStatus(StringCallback responseCallback);

    void fetchStatus(ResultCallback responseCallback);

    void getBlockListSettings(StringCallback responseCallback);

    void fetchCellDetails(StringCallback responseCallback);
}
