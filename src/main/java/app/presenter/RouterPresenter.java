/*
 * Contract for router and device operations. Reads of device, schedule and status by modem address
 * are synchronous, while updates run asynchronously and report through a StringCallback.
 * requestRouterInfo instead reports through a CompletionTask. Schedules take a weekday array with
 * Calendar start and end times.
 */
package app.presenter;

import app.network.StringCallback;
import com.valsaro.homeisq.model.Device;
import com.valsaro.homeisq.model.ScheduleStatus;
import com.valsaro.homeisq.model.WeekSchedule;
import com.valsaro.homeisq.model.Weekday;

import java.util.Calendar;

public interface RouterPresenter {
    void updateRouter(String ssid, String password, StringCallback resultCb);

    Device getRouterStatus(String modemAddress);
    WeekSchedule getRouterSettings(String modemAddress);
    boolean isConnected();
    ScheduleStatus getScheduleInfo(String modemAddress);

    void requestRouterInfo(CompletionTask callback);

    void setBlockSchedule(boolean enabled, String mac, Weekday[] days, Calendar startTime, Calendar endTime, boolean overrideParent, StringCallback resultCb);
    /**
     * Two-window variant: a second start and end pair is added to the single-window call above.
     */
    void setSchedule(boolean enabled, String mac, Weekday[] days, Calendar startTime, Calendar endTime, Calendar startTime2, Calendar endTime2, boolean overwriteParent, StringCallback resultCb);
    void rebootDevice(String modemAddress, StringCallback resultCb);
    void setDeviceBlocked(String modemAddress, boolean blocked, StringCallback resultCb);
    void removeDevice(String modemAddress, StringCallback resultCb);
    void saveRouterStatus(Device r);

    boolean isBusy();
}
