/*
 * Sends schedule entries and the gateway's schedule switch through SetupCallbacks, and decides
 * from a stored clock reading whether a weekly schedule covers the current half hour. Requests are
 * asynchronous and chained through anonymous StringCallbacks, and the caller's callback gets the
 * error and text of the last request. setLastUpdated must be called before isScheduledNow is asked
 * about an enabled schedule, because the day and slot both come from that reading.
 */
package parentalcontrol;

import app.hsi.SetupCallbacks;
import app.network.StringCallback;
import com.valsaro.homeisq.model.ListResponse;
import com.valsaro.homeisq.model.Weekday;
import com.valsaro.homeisq.model.XmlObjectParser;
import com.valsaro.homeisq.model.askey.AskeyEnableEntry;
import com.valsaro.homeisq.model.askey.AskeyScheduleEntry;
import com.valsaro.homeisq.model.askey.WeekSchedule;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ScheduleManager {

    private SetupCallbacks api;

    /**
     * Clock reading that currentDay and currentHalfHourSlot use; it stays null until
     * setLastUpdated is called.
     */
    private Date lastUpdated;

    public ScheduleManager(SetupCallbacks api) {
        this.api = api;
    }

    /**
     * Gives one of 48 half-hour slots: hour times two, plus one when the minute is 30 or more. For
     * 14:45 that is 28 + 45/30 = 29, and 23:59 gives 47.
     */
    private int currentHalfHourSlot() {
        return Integer.parseInt(new SimpleDateFormat("HH").format(lastUpdated)) * 2 +
                ((Integer.parseInt(new SimpleDateFormat("mm").format(lastUpdated))) / 30);
    }

    /**
     * Looks up Weekday by the full English day name, such as Monday; Locale.ENGLISH keeps that
     * text the same whatever the device language.
     */
    private Weekday currentDay() {
        return Weekday.valueOf(new SimpleDateFormat("EEEE", Locale.ENGLISH).format(lastUpdated));
    }

    /**
     * The test only searches the schedule value string for a '1' character; either request's
     * result is forwarded to the caller.
     */
    public void applySchedule(AskeyScheduleEntry schedule, final StringCallback callback) {
        // A schedule without any blocked slot is removed instead of saved
        if (schedule.getScheduleValue().indexOf("1") > -1) {
            api.setScheduleEntry(schedule, new StringCallback() {
                @Override
                public void run() {
                    callback.setError(error);
                    callback.setText(text);
                    callback.run();
                }
            });
        } else {
            persistSchedule(schedule, callback);
        }
    }

    /**
     * Flags the caller's entry object first. Then, if the gateway switch reads '1', the delete
     * goes out at once; otherwise the switch is turned on and the delete follows even if that
     * request failed.
     */
    public void deleteSchedule(final AskeyScheduleEntry schedule, final StringCallback callback) {
        schedule.setMarkForDeletion(true);
        api.getScheduleEnable(new StringCallback() {
            @Override
            public void run() {

                ListResponse enabled = XmlObjectParser.parseObjectsFromXml(text, AskeyEnableEntry.class);
                if (error != null) {
                    callback.setError(error);
                }
                // Only the first item counts; a null or empty response or any value other than '1'
                // takes the enable branch.
                if (enabled != null && enabled.getItems().size() > 0 && ((AskeyEnableEntry) enabled.getItems().get(0)).getEnable().equalsIgnoreCase("1")) {
                    persistSchedule(schedule, callback);
                } else {
                    toggleEnable(true, new StringCallback() {
                        @Override
                        public void run() {
                            if (error != null) {
                                callback.setError(error);
                            }
                            persistSchedule(schedule, callback);
                        }
                    });
                }
            }
        });
    }

    public Date getLastUpdated() {
        return lastUpdated;
    }

    /**
     * For an enabled day with index 2 at 09:40, this reads getDays()[2].getTimeSegments()[19]. Any
     * other enabled value returns false without reading lastUpdated.
     */
    public boolean isScheduledNow(String enabled, WeekSchedule schedule) {
        if (enabled.equalsIgnoreCase("1")) {
            int day = currentDay().getIndex();
            int slot = currentHalfHourSlot();
            return schedule.getDays()[day].getTimeSegments()[slot];
        }
        return false;
    }

    /**
     * Sends deleteScheduleEntry; both deleteSchedule and the no-'1' branch of applySchedule end
     * here.
     */
    public void persistSchedule(AskeyScheduleEntry schedule, final StringCallback callback) {
        api.deleteScheduleEntry(schedule, new StringCallback() {
            @Override
            public void run() {

                callback.setError(error);
                callback.setText(text);
                callback.run();
            }
        });
    }

    public void toggleEnable(boolean enabled, final StringCallback callback) {
        AskeyEnableEntry enable = new AskeyEnableEntry();
        enable.setEnable(enabled ? "1" : "0");

        api.setScheduleEnable(enable, new StringCallback() {
            @Override
            public void run() {
                callback.setError(error);
                callback.setText(text);
                callback.run();
            }
        });
    }

    public void setLastUpdated(Date date) {
        lastUpdated = date;
    }
}
