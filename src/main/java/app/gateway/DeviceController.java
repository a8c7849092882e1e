/*
 * Caches the gateway's device list and parental-control state, and forwards schedule, blacklist
 * and parental-control changes to the RouterGateway. refresh replaces the list and the enabled and
 * connected flags from a ResultTask. getDevice reads that list and falls back to the device given
 * to setPendingDevice. Mutating calls wrap the caller's StringCallback so that, on success, the
 * pending device's local copy is updated before the caller runs.
 */
package app.gateway;

import app.errors.ErrorResult;
import app.hsi.RouterGateway;
import app.network.StringCallback;
import com.valsaro.homeisq.model.Device;
import com.valsaro.homeisq.model.DeviceList;
import com.valsaro.homeisq.model.ScheduleManager;
import com.valsaro.homeisq.model.WeekSchedule;
import com.valsaro.homeisq.model.Weekday;
import java.util.Calendar;
import java.util.Date;

public class DeviceController implements DeviceApi {

    private DeviceList devices = new DeviceList();
    /**
     * Pending device kept outside the list; the success paths of refreshDevice, clearBlacklist and
     * clearSchedule update this object, not the list entries.
     */
    private Device cachedDevice = null;
    private boolean enabled = false;
    private boolean connected = false;

    private RouterGateway gateway;

    DeviceController(RouterGateway gateway){
        this.gateway = gateway;
    }

    @Override
    public void refresh(final ResultTask callback) {

        // Copies the gateway's reply into this controller, with null flags counting as false, then
        // relays error, result and success to the caller's task before running it.
        ResultTask cb = new ResultTask() {
            @Override
            public void run() {

                // The list is replaced wholesale by the gateway's result; a null result leaves an empty list.
                devices = result != null ? result : new DeviceList();
                DeviceController.this.enabled = enabled == null ? false : enabled;
                connected = blocked != null ? blocked : false;

                callback.setError(error);
                callback.setResult(result);
                callback.setSuccess(success);
                callback.run();
            }
        };

        // The list is emptied before the request, so any lookup made before the reply arrives
        // falls through to the pending device.
        devices = new DeviceList();
        gateway.updateSchedule(cb);
    }

    @Override
    public void refreshDevice(String deviceId, String hostName, final StringCallback callback) {

        // Resolved before the request, so this may already be the pending device, marked not
        // connected.
        final Device device = getDevice(deviceId);

        StringCallback cb = new StringCallback() {
            @Override
            public void run() {

                // After a successful update the pending device is looked up again by its MAC
                // address: if the list now holds it, the list entry replaces it; otherwise
                // getDevice hands back the pending device itself.
                if(error == null && cachedDevice != null){
                    cachedDevice = getDevice(device.getDeviceMac());
                }

                callback.setError(error);
                callback.setText(text);
                callback.run();
            }
        };

        gateway.updateWifiSettings(device, cb);
    }

    @Override
    public Device getDevice(String deviceId) {

        Device device = devices.getDevice(deviceId);
        // fall back to the pending device, marked as not connected
        if(device == null && cachedDevice != null){
            // This changes the shared pending object, so every holder of it sees connected as
            // false.
            cachedDevice.setConnected(false);
            device = cachedDevice;
        }

        return device;
    }

    @Override
    public WeekSchedule getDeviceSchedule2(String id) {
        Device device = getDevice(id);
        // Assumes parental-control information exists; no device, or a device without a schedule,
        // yields an empty WeekSchedule.
        if(device != null && device.getParentalControlInformation().getSchedule() != null) {
            return device.getParentalControlInformation().getSchedule().getDeviceSchedule();
        }
        return new WeekSchedule();
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public Calendar getNextScheduleBlock(String deviceId) {
        Device device = getDevice(deviceId);
        // Unlike getDeviceSchedule2 there is no null check: the device and its schedule must
        // exist, or a NullPointerException is thrown.
        ScheduleManager manager = device
                .getParentalControlInformation()
                .getSchedule();

        // The reference time is the gateway's last update, not the phone's clock.
        Calendar currentTime = Calendar.getInstance();
        currentTime.setTime(getDate());
        return manager.getStartOfNextScheduleBlock(currentTime);
    }

    @Override
    public boolean isBlockedBySchedule2(String id) {
        Device device = getDevice(id);
        // Same precondition as getNextScheduleBlock: the device must be found.
        return device.getParentalControlInformation().isBlockedBySchedule();
    }

    @Override
    public void updateSchedule(boolean isActive, String deviceId, Weekday[] daysOfWeek, Calendar startTime, Calendar endTime, boolean isBlacklisted, StringCallback callback) {
        gateway.updateTimeRange(isActive, deviceId, daysOfWeek, startTime, endTime, isBlacklisted, callback);
    }

    @Override
    public void updateScheduleBlocks(boolean isActive, String deviceId, Weekday[] weekdays, Calendar time1, Calendar time2, Calendar time3, Calendar time4, boolean isBlacklisted, StringCallback callback) {
        gateway.updateTimeRangeWithDays(isActive, deviceId, weekdays, time1, time2, time3, time4, isBlacklisted, callback);
    }

    @Override
    public Date getDate() {
        return gateway.getLastUpdate();
    }

    @Override
    public void clearBlacklist(String deviceId, StringCallback callback) {

        Device device = getDevice(deviceId);

        StringCallback runnable = new StringCallback() {
            @Override
            public void run() {
                // Only the pending device's blacklist flag is cleared locally; a device from the
                // list keeps its old flag here.
                if(error == null && cachedDevice != null){
                    cachedDevice.getParentalControlInformation().setIsBlacklisted(false);
                }
                callback.setError(error);
                callback.setText(text);
                callback.run();
            }
        };

        gateway.updateGuestNetwork(device, runnable);
    }

    @Override
    public void setParentalControlEnabled2(String id, final boolean isEnabled, final StringCallback callback) {

        if(devices != null) {

            Device device = getDevice(id);

            if(device != null) {
                // The flag is set on the local device before the gateway call and stays set even
                // if the call fails.
                device.getParentalControlInformation().setParentalControlEnabled(isEnabled);

                gateway.updateParentalControls(device, new StringCallback() {
                    @Override
                    public void run() {
                        callback.setError(error);
                        callback.setText(text);
                        callback.run();
                    }
                });
            }
            else {
                // An unknown id reports an ErrorResult with no text, without contacting the
                // gateway.
                callback.setError(new ErrorResult());
                callback.run();
            }
        }
    }

    @Override
    public void clearSchedule(String deviceId, StringCallback callback) {

        // Falls back to the pending device when the list lacks the id.
        Device device = getDevice(deviceId);

        StringCallback runnable = new StringCallback() {
            @Override
            public void run() {
                // With the schedule null, getDeviceSchedule2 returns an empty WeekSchedule for the
                // pending device afterwards.
                if(error == null && cachedDevice != null){
                    cachedDevice.getParentalControlInformation().setSchedule(null);
                }
                callback.setError(error);
                callback.setText(text);
                callback.run();
            }
        };

        gateway.updateRadioSettings(device, runnable);
    }

    @Override
    public void setPendingDevice(Device device) {
        cachedDevice = device;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

}
