/*
 * Adds the after-midnight half of a DayRangeCallback range: 00:00 to the owner's end on the
 * following days, under the profile oid that applyDayRanges stored in second.
 */
package hsi.adapter;

import java.util.Calendar;

import com.valsaro.homeisq.model.Weekday;

class NextDayCallback extends IndexCallback {
    final DayRangeCallback owner;
    final Weekday[] days;
    final Calendar start;

    NextDayCallback(DayRangeCallback owner, Weekday[] days, Calendar start) {
        this.owner = owner;
        this.days = days;
        this.start = start;
    }

    @Override
    public void run() {
        owner.manager.applyDayRanges(second, days, start, owner.endTime, null, owner.callback);
    }
}
