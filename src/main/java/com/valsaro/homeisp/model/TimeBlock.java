/*
 * Span between two Calendars, with display strings derived once in the constructor and ordering by
 * start instant for sorting.
 */
package com.valsaro.homeisp.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * A time block holds the start and end calendars of a blocked span,
 * along with their formatted times and AM/PM markers.
 *
 */

public class TimeBlock implements Comparable<TimeBlock>{

    /**
     * "h:mm" is 12-hour with no leading zero and "a" is the default locale's AM/PM marker, so
     * 14:05 gives "2:05" and "PM".
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm");
    SimpleDateFormat meridianFormat = new SimpleDateFormat("a");

    private Calendar endCalendar;
    private String endTime;
    private String endTimeAM_PM;
    private Calendar startCalendar;
    private String startTime;
    private String startTimeAM_PM;

    /**
     * Calendars are kept by reference, so later changes to them affect compareTo and
     * isBlockedBySchedule but not the strings formatted here.
     */
    public TimeBlock(Calendar startCalendar, Calendar endCalendar){

        this.startCalendar = startCalendar;
        this.startTime = timeFormat.format(startCalendar.getTime());
        this.startTimeAM_PM = meridianFormat.format(startCalendar.getTime());

        this.endCalendar = endCalendar;
        this.endTime = timeFormat.format(endCalendar.getTime());
        this.endTimeAM_PM = meridianFormat.format(endCalendar.getTime());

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
     * Replaces only the display string; the calendar, its AM/PM marker and compareTo are
     * unaffected.
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @Override
    public int compareTo(TimeBlock timeBlock) {
        return startCalendar.compareTo(timeBlock.startCalendar);
    }
}
