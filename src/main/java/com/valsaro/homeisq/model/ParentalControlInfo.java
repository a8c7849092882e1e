/*
 * Holds a device's parental control state: its name, an enable flag, a blacklist flag, a
 * schedule-following flag and an optional ScheduleManager. isBlockedBySchedule ignores the stored
 * field of the same name and works out its answer from the current clock. It picks today's entry
 * in the week schedule and checks whether the present moment falls inside any of that day's time
 * blocks.
 */
package com.valsaro.homeisq.model;

import java.util.Calendar;
import java.util.List;

public class ParentalControlInfo {

    String name;
    Boolean isParentalControlEnabled;
    Boolean isBlacklisted;
    Boolean isBlockedBySchedule;
    Boolean isFollowingSchedule;
    ScheduleManager schedule;

    public ParentalControlInfo(Boolean isParentalControlEnabled, Boolean isBlacklisted, Boolean isBlockedBySchedule,
                               Boolean isFollowingSchedule, String name, ScheduleManager schedule) {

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

    public ScheduleManager getSchedule() {
        return schedule;
    }

    /**
     * True whenever a ScheduleManager is attached, even when that manager holds no week schedule.
     */
    public Boolean hasSchedule() {
        return this.schedule != null ? true : false;
    }

    public Boolean isBlacklisted() {
        return isBlacklisted;
    }

    public Boolean isBlockedBySchedule() {

        // Unboxes isFollowingSchedule, so the flag must be non-null; when it is false the schedule
        // is never consulted.
        if (!isFollowingSchedule) {
            return false;
        }

        Calendar todayCal = Calendar.getInstance();

        // Day list starts on Monday, so Sunday maps to the last entry
        int weekIndex = todayCal.get(Calendar.DAY_OF_WEEK) - 2;
        // Example: DAY_OF_WEEK is 2 for Monday and 1 for Sunday, so Monday gives index 0, and
        // Sunday gives -1, which becomes 6.
        if (weekIndex < 0) {
            weekIndex = 6;
        }

        WeekSchedule weekSchedule = null;

        if (schedule != null) {
            weekSchedule = schedule.getDeviceSchedule();
        }

        if (weekSchedule != null) {
            // Assumes seven days in Monday-first order, as the no-argument WeekSchedule
            // constructor builds them; a shorter list throws for the later days.
            List<TimeBlock> schedule = weekSchedule.getDayList().get(weekIndex).getBlocks();

            if (schedule != null && !schedule.isEmpty()) {
                for (TimeBlock timeBlock : schedule) {
                    // Both bounds are strict, so the exact start or end moment does not count as
                    // blocked. The comparison uses full instants, so a block matches only if its
                    // calendars carry today's date.
                    if (todayCal.after(timeBlock.getStartCalendar()) && todayCal.before(timeBlock.getEndCalendar())) {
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

    public void setParentalControlEnabled(Boolean parentalControlEnabled) {
        isParentalControlEnabled = parentalControlEnabled;
    }

    public void setSchedule(ScheduleManager schedule) {
        this.schedule = schedule;
    }
}
