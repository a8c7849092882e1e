/*
 * Adds the after-midnight half of a ScheduleRangeCallback range: 00:00 to the owner's end on the
 * following days, under the profile oid that applyDayRanges stored in second.
 */
package hsi.adapter;

import java.util.Calendar;

import com.valsaro.homeisq.model.Weekday;

class NextRangeCallback extends IndexCallback {
    final ScheduleRangeCallback owner;
    final Weekday[] days;
    final Calendar start;

    NextRangeCallback(ScheduleRangeCallback owner, Weekday[] days, Calendar start) {
        this.owner = owner;
        this.days = days;
        this.start = start;
    }

    @Override
    public void run() {
        owner.manager.applyDayRanges(second, days, start, owner.endTime, null, owner.callback);
    }
}
