/*
 * Per-device parental-control state: enablement and blacklist flags, a name, and an optional
 * DeviceScheduleService whose weekly schedule isBlockedBySchedule checks against the current
 * clock. The constructor sets every field, but only some of them have setters.
 */
package com.valsaro.homeisp.model;

import java.util.Calendar;
import java.util.List;

/**
 *
 * Class represents parental control for each device being managed by the router
 *
 */
public class DeviceParentalControl {

    String name;
    DeviceScheduleService schedule;

    Boolean isParentalControlEnabled;
    Boolean isBlacklisted;
    Boolean isBlockedBySchedule;
    Boolean isFollowingSchedule;

    public DeviceParentalControl(Boolean isParentalControlEnabled, Boolean isBlacklisted, Boolean isBlockedBySchedule, Boolean isFollowingSchedule, String name, DeviceScheduleService schedule) {
        this.isParentalControlEnabled = isParentalControlEnabled;
        this.isBlacklisted = isBlacklisted;
        this.isBlockedBySchedule = isBlockedBySchedule;
        this.isFollowingSchedule = isFollowingSchedule;
        this.name = name;
        this.schedule = schedule;
    }

    public String getName() {
        return name;
    }

    public DeviceScheduleService getSchedule() {
        return schedule;
    }

    public Boolean hasSchedule() {
        return schedule != null;
    }

    public Boolean isBlacklisted() {
        return isBlacklisted;
    }

    public Boolean isBlockedBySchedule() {

        // A device not following its schedule is never reported as blocked, whatever its time
        // blocks say.
        if (!isFollowingSchedule) {
            return false;
        }

        Calendar now = Calendar.getInstance();
        // day list starts on Monday, so shift DAY_OF_WEEK and wrap Sunday to the end
        int nowDayIndex = now.get(Calendar.DAY_OF_WEEK) - 2;
        if (nowDayIndex < 0) {
            nowDayIndex = 6;
        }

        WeeklySchedule schedule = null;
        if (this.schedule != null) {
            schedule = this.schedule.getDeviceSchedule();
        }

        if (schedule != null) {
            // The list needs at least seven days, or a Sunday lookup at index 6 throws.
            DaySchedule daySchedule = schedule.getDayList().get(nowDayIndex);

            List<TimeBlock> listTimeBlock = daySchedule.getBlocks();

            if(listTimeBlock != null && !listTimeBlock.isEmpty()) {
                for (TimeBlock timeBlock : listTimeBlock) {
                    // after and before compare full instants, so a block matches only if its
                    // calendars fall on today's date, and the exact start or end moment does not
                    // count as blocked.
                    if (now.after(timeBlock.getStartCalendar()) && now.before(timeBlock.getEndCalendar())) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public Boolean isFollowingSchedule() {
        return isFollowingSchedule;
    }

    public Boolean isParentalControlEnabled() {
        return isParentalControlEnabled;
    }

    public void setIsBlacklisted(Boolean isBlacklisted) {
        this.isBlacklisted = isBlacklisted;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentalControlEnabled(Boolean isParentalControlEnabled) {
        this.isParentalControlEnabled = isParentalControlEnabled;
    }

    public void setSchedule(DeviceScheduleService schedule) {
        this.schedule = schedule;
    }

}
