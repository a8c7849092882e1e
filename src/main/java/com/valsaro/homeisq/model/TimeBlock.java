/*
 * Represents a span between two Calendars and keeps display strings for each end, formatted once
 * at construction as hour:minute plus an AM/PM marker. compareTo lets blocks be sorted by their
 * start instant.
 */
package com.valsaro.homeisq.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeBlock implements Comparable<TimeBlock> {

    private String startTime;
    private String startTimeAM_PM;
    private String endTime;
    private String endTimeAM_PM;
    private Calendar startCalendar;
    private Calendar endCalendar;
    SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm");
    SimpleDateFormat meridianFormat = new SimpleDateFormat("a");

    /**
     * Example: a start at 14:05 is stored as "2:05" with the marker "PM"; the marker text follows
     * the default locale.
     */
    public TimeBlock(Calendar start, Calendar end) {
        startCalendar = start;
        startTime = timeFormat.format(start.getTime());
        startTimeAM_PM = meridianFormat.format(start.getTime());

        endCalendar = end;
        endTime = timeFormat.format(end.getTime());
        endTimeAM_PM = meridianFormat.format(end.getTime());
    }

    public Calendar getEndCalendar() {
        return endCalendar;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getEndTimeAM_PM() {
        return endTimeAM_PM;
    }

    public Calendar getStartCalendar() {
        return startCalendar;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStartTimeAM_PM() {
        return startTimeAM_PM;
    }

    /**
     * Changes only the display string; getEndCalendar and schedule checks still use the calendar
     * given to the constructor.
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Orders by start instant only, so two blocks that start at the same moment compare as 0 even
     * when their ends differ.
     */
    @Override
    public int compareTo(TimeBlock other) {
        if (startCalendar.before(other.startCalendar)) {
            return -1;
        } else {
            return startCalendar.after(other.startCalendar) ? 1 : 0;
        }
    }
}
