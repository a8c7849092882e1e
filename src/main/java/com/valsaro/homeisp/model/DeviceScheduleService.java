/*
 * Contract for reading and updating a weekly device schedule and locating the next block's start.
 */
package com.valsaro.homeisp.model;

import java.util.Calendar;

public interface DeviceScheduleService {
    WeeklySchedule getDeviceSchedule();
    void updateDeviceSchedule(Weekday[] weekdaysList, Calendar startTime, Calendar endTime, boolean schedulerOn);
    Calendar getStartOfNextScheduleBlock(Calendar now);
}
