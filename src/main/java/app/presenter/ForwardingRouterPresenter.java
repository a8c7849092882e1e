/*
 * Router presenter that mostly passes calls straight to a DeviceApi, often under a differently
 * named API method, so the interface name does not show which call runs. Two methods add their own
 * logic. getScheduleInfo builds a ScheduleStatus from the API's date, the blocked flag and the
 * next schedule block. requestRouterInfo wraps the caller's CompletionTask in a ResultTask that
 * copies the error, success flag and result across before running the caller's task.
 */
package app.presenter;

import app.gateway.DeviceApi;
import app.gateway.ResultTask;
import app.network.StringCallback;
import com.valsaro.homeisq.model.Device;
import com.valsaro.homeisq.model.ScheduleStatus;
import com.valsaro.homeisq.model.WeekSchedule;
import com.valsaro.homeisq.model.Weekday;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 *  Forwards method calls to the provided api implementation
 */
public class ForwardingRouterPresenter implements RouterPresenter {
    DeviceApi routerService;

    public ForwardingRouterPresenter(DeviceApi routerService ) {
        this.routerService = routerService;
    }

    @Override
    public void updateRouter(String ssid, String password, StringCallback callback ) {
        routerService.refreshDevice(ssid, password, callback );
    }

    @Override
    public Device getRouterStatus(String modemAddress) {
        return routerService.getDevice( modemAddress );
    }

    @Override
    public WeekSchedule getRouterSettings(String modemAddress) {
        return routerService.getDeviceSchedule2( modemAddress );
    }

    @Override
    public boolean isConnected() {
        return routerService.isEnabled();
    }

    @Override
    public ScheduleStatus getScheduleInfo(String modemAddress) {
        // Created before any lookup so that the blocked flag is set even when there is no next
        // block.
        final ScheduleStatus scheduleStatus = new ScheduleStatus();

        Calendar currentDate = Calendar.getInstance();
        // "Now" is taken from the API's date rather than from the phone clock.
        currentDate.setTime( routerService.getDate() );

        final boolean blocked = routerService.isBlockedBySchedule2(modemAddress);
        final Calendar nextTimePeriod = routerService.getNextScheduleBlock( modemAddress );
        scheduleStatus.setBlocked(blocked);

        // With no upcoming block only the blocked flag is set; the time, day and later-today
        // values keep their ScheduleStatus defaults.
        if (nextTimePeriod == null) {
            return scheduleStatus;
        }

        // If we have a future schedule block, parse and set the status.
        scheduleStatus.setTimeString(new SimpleDateFormat("h:mm a").format(nextTimePeriod.getTime()));
        // Compares minutes since midnight on the same weekday. Example: a next block on Tuesday at
        // 21:30 gives 1290, and now on Tuesday at 18:05 gives 1085, so the block is later today. A
        // block on the same weekday at or before the current minute, or on any other day, goes to
        // the else branch and gets a day name instead.
        if ((nextTimePeriod.get(Calendar.DAY_OF_WEEK) == currentDate.get(Calendar.DAY_OF_WEEK)) &&
                ((nextTimePeriod.get(Calendar.HOUR_OF_DAY)*60)+nextTimePeriod.get(Calendar.MINUTE)) >
                        ((currentDate.get(Calendar.HOUR_OF_DAY)*60)+currentDate.get(Calendar.MINUTE)))
        {
            scheduleStatus.setLaterToday(true);
        } else {
            // Full weekday name in the default locale, for example "Wednesday".
            scheduleStatus.setDayString(new SimpleDateFormat("EEEE").format(nextTimePeriod.getTime()));
        }
        return scheduleStatus;
    }

    @Override
    public void requestRouterInfo(final CompletionTask callback) {
        // The wrapper moves the API's ResultTask fields into the caller's CompletionTask before
        // running it.
        final ResultTask routerCallback = wrapCallback(callback);
        routerService.refresh(routerCallback);
    }

    @Override
    public void setBlockSchedule(boolean enabled, String mac, Weekday[] days, Calendar startTime, Calendar endTime, boolean overrideParent, StringCallback resultCb) {
        routerService.updateSchedule( enabled, mac, days, startTime, endTime, overrideParent, resultCb );
    }

    @Override
    public void setSchedule(boolean enabled, String mac, Weekday[] days, Calendar startTime, Calendar endTime, Calendar startTime2, Calendar endTime2, boolean overwriteParent, StringCallback resultCb) {
        routerService.updateScheduleBlocks(enabled, mac, days, startTime, endTime, startTime2, endTime2, overwriteParent, resultCb );
    }

    @Override
    public void rebootDevice(String modemAddress, StringCallback resultCb) {
        routerService.clearBlacklist( modemAddress, resultCb );
    }

    @Override
    public void setDeviceBlocked(String modemAddress, boolean blocked, StringCallback resultCb) {
        routerService.setParentalControlEnabled2(modemAddress, blocked, resultCb);
    }

    @Override
    public void removeDevice( String modemAddress, StringCallback resultCb ) {
        routerService.clearSchedule(modemAddress, resultCb);
    }

    @Override
    public void saveRouterStatus(Device r) {
        routerService.setPendingDevice(r);
    }

    @Override
    public boolean isBusy() {
        return routerService.isConnected();
    }

    private ResultTask wrapCallback(final CompletionTask callback) {
        return new ResultTask() {
            @Override
            public void run() {
                // The error is copied first in both branches, so the caller can test the error
                // field alone.
                callback.setError(error);
                // On error the result is cleared and done is left unchanged. Without an error,
                // done takes the API's success flag and result takes its device list.
                if (error != null) {
                    callback.setResult(null);
                } else {
                    callback.setDone(success);
                    callback.setResult(result);
                }
                // Calls run directly, so the caller's task runs on whichever thread invoked this
                // wrapper.
                callback.run();
            }
        };
    }
}
