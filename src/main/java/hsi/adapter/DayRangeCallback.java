/*
 * Holds one schedule request and, when run, adds it as day-by-day entries under the profile oid
 * held in second. A range whose end is after its start, or that ends at 00:00, goes out as one
 * applyDayRanges chain. Any other range is split: start–00:00 on the given days, then 00:00–end on
 * the following days through NextDayCallback. For example, 22:00–02:00 on day index 6 becomes
 * 22:00–0:00 on 6 and 0:00–2:00 on 0.
 */
package hsi.adapter;

import java.util.Calendar;

import app.network.StringCallback;

import com.valsaro.homeisq.model.Weekday;

class DayRangeCallback extends IndexCallback {
    final NokiaNetworkManager manager;
    final Calendar startTime;
    final Calendar endTime;
    final Weekday[] days;
    final StringCallback callback;

    DayRangeCallback(NokiaNetworkManager manager, Calendar startTime, Calendar endTime, Weekday[] days, StringCallback callback) {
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

        // A start equal to the end, such as 08:00–08:00, fails both tests and is split as well.
        if (endTimeMinutes > startTimeMinutes || (endTime.get(Calendar.HOUR_OF_DAY) == 0 && endTime.get(Calendar.MINUTE) == 0)) {
            manager.applyDayRanges(second, days, startTime, endTime, null, callback);
            return;
        }

        // Ranges crossing midnight are added as two: until 00:00 today, then from 00:00 on the following days.
        Calendar newEnd = Calendar.getInstance();
        newEnd.set(Calendar.HOUR_OF_DAY, 0);
        newEnd.set(Calendar.MINUTE, 0);
        Weekday[] nextDays = manager.nextDays(days);
        NextDayCallback nextCallback = new NextDayCallback(this, nextDays, newEnd);
        manager.applyDayRanges(second, days, startTime, newEnd, nextCallback, callback);
    }
}
