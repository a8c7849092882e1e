/*
 * Same split as DayRangeCallback, for the replacement range that applyScheduleOnce adds after
 * deleting the old rule; second must already hold the profile oid. An end after the start, or an
 * end at 00:00, goes out as one applyDayRanges chain. Otherwise start–00:00 is added on the given
 * days and NextRangeCallback adds 00:00–end on the next days, so 23:00–01:00 on day 3 becomes
 * 23:00–0:00 on 3 and 0:00–1:00 on 4.
 */
package hsi.adapter;

import java.util.Calendar;

import app.network.StringCallback;

import com.valsaro.homeisq.model.Weekday;

class ScheduleRangeCallback extends IndexCallback {
    final NokiaNetworkManager manager;
    final Calendar startTime;
    final Calendar endTime;
    final Weekday[] days;
    final StringCallback callback;

    ScheduleRangeCallback(NokiaNetworkManager manager, Calendar startTime, Calendar endTime, Weekday[] days, StringCallback callback) {
        this.manager = manager;
        this.startTime = startTime;
        this.endTime = endTime;
        this.days = days;
        this.callback = callback;
    }

    @Override
    public void run() {
        Integer startTimeMinutes = startTime.get(Calendar.HOUR_OF_DAY) * 60 + startTime.get(Calendar.MINUTE);
        Integer endTimeMinutes = endTime.get(Calendar.HOUR_OF_DAY) * 60 + endTime.get(Calendar.MINUTE);

        // A start equal to the end fails both tests and is split as well.
        if (endTimeMinutes > startTimeMinutes || (endTime.get(Calendar.HOUR_OF_DAY) == 0 && endTime.get(Calendar.MINUTE) == 0)) {
            manager.applyDayRanges(second, days, startTime, endTime, null, callback);
            return;
        }

        // Ranges crossing midnight are added as two: until 00:00 today, then from 00:00 on the following days.
        Calendar newEnd = Calendar.getInstance();
        newEnd.set(Calendar.HOUR_OF_DAY, 0);
        newEnd.set(Calendar.MINUTE, 0);
        Weekday[] nextDays = manager.nextDays(days);
        NextRangeCallback nextCallback = new NextRangeCallback(this, nextDays, newEnd);
        manager.applyDayRanges(second, days, startTime, newEnd, nextCallback, callback);
    }
}
