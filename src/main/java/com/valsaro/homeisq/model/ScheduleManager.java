package com.valsaro.homeisq.model;

import java.util.Calendar;

/**
 * Interface for Schedule Manger. Do not put implementation code in here.
 */
public interface ScheduleManager {
    /**
     * The weekly schedule currently held for the device, as this manager keeps it.
     */
    WeekSchedule getDeviceSchedule();

    /**
     * @param time the reference time
     * @return the start of the schedule block that follows the given time
     */
    Calendar getStartOfNextScheduleBlock(Calendar time);

    /**
     * Updates the device schedule for the given days and time range.
     */
    void updateDeviceSchedule(Weekday[] daysInWeek, Calendar startTime, Calendar endTime, boolean isSelected);
}
