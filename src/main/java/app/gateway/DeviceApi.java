/*
 * Contract for the device list, per-device parental-control schedules and blocking, and the
 * enabled and connected flags from the last refresh. Gateway calls report back later through
 * ResultTask or StringCallback, while the getters read local state.
 */
package app.gateway;

import app.network.StringCallback;
import com.valsaro.homeisq.model.Device;
import com.valsaro.homeisq.model.WeekSchedule;
import com.valsaro.homeisq.model.Weekday;
import java.util.Calendar;
import java.util.Date;

public interface DeviceApi {

    void refresh(ResultTask callback);

    void refreshDevice(String deviceId, String hostName, StringCallback callback);

    Device getDevice(String deviceId);

    WeekSchedule getDeviceSchedule2(String id);

    boolean isEnabled();

    /**
     * Start of the next schedule block, measured from the time returned by getDate.
     */
    Calendar getNextScheduleBlock(String deviceId);

    boolean isBlockedBySchedule2(String id);

    void updateSchedule(boolean isActive, String deviceId, Weekday[] daysOfWeek, Calendar startTime, Calendar endTime, boolean isBlacklisted, StringCallback callback);

    void updateScheduleBlocks(boolean isActive, String deviceId, Weekday[] weekdays, Calendar time1, Calendar time2, Calendar time3, Calendar time4, boolean isBlacklisted, StringCallback callback);

    Date getDate();

    void clearBlacklist(String deviceId, StringCallback callback);

    void setParentalControlEnabled2(String id, boolean isEnabled, StringCallback callback);

    void clearSchedule(String deviceId, StringCallback callback);

    /**
     * Device that lookups fall back to when the refreshed list lacks the id.
     */
    void setPendingDevice(Device device);

    boolean isConnected();
}
