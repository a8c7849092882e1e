/*
 * Models a week of device network access as seven DaySchedule objects of 48 half-hour slots each.
 * toString joins them into one 336-character string of 1s and 0s ordered by Weekday index. Updates
 * take a start and end time and mark the covered slots on chosen days, spilling into the next day
 * when the range passes midnight. getScheduleForDisplay turns the string into TimeBlock lists per
 * day, and startOfNextBlock scans it for the next on/off change. Both use getTimeFromIndex to turn
 * a week-wide slot index into a Calendar.
 */
package com.valsaro.homeisq.model.askey;

import com.valsaro.homeisq.model.ScheduleManager;
import com.valsaro.homeisq.model.TimeBlock;
import com.valsaro.homeisq.model.Weekday;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeekSchedule implements ScheduleManager {
    /**
     * Indexed by Weekday.getIndex(). Each constructor fills the entry of every day that
     * Weekday.getAllDays returns.
     */
    DaySchedule[] days;

    public WeekSchedule(Boolean isEnabled) {
        days = new DaySchedule[7];
        for (Weekday day : Weekday.getAllDays()) {
            days[day.getIndex()] = new DaySchedule(isEnabled);
        }
    }

    public WeekSchedule(String scheduleString) {
        days = new DaySchedule[7];

        // Day d takes characters 48*d up to 48*(d+1), so index 2 reads 96 to 144. Any other total
        // length falls back to all enabled.
        if (scheduleString.length() == 336) {
            for (Weekday day : Weekday.getAllDays()) {
                days[day.getIndex()] =
                        new DaySchedule(scheduleString.substring(day.getIndex() * 48,
                                (day.getIndex() + 1) * 48));
            }
        } else {
            // Fallback to enabled for every day
            for (Weekday day : Weekday.getAllDays()) {
                days[day.getIndex()] = new DaySchedule(true);
            }
        }
    }

    /**
     * Sets slots from startIndex up to but not including endIndex on each listed day. DaySchedule
     * ignores indexes of 48 or more.
     */
    private void updateSchedule(Weekday[] days, int startIndex, int endIndex, boolean isAllowed) {
        for (Weekday day : days) {
            for (int index = startIndex; index < endIndex; index++) {
                this.days[day.getIndex()].setTimeSegment(index, isAllowed);
            }
        }
    }

    public DaySchedule[] getDays() {
        return days;
    }

    @Override
    public com.valsaro.homeisq.model.WeekSchedule getDeviceSchedule() {
        return getScheduleForDisplay();
    }

    public com.valsaro.homeisq.model.WeekSchedule getScheduleForDisplay() {
        List<com.valsaro.homeisq.model.DaySchedule> daySchedules = new ArrayList<>();
        // Set to 00:00 on the current date and used as the end of any block that runs to the end
        // of its day.
        Calendar resetTime = Calendar.getInstance();
        resetTime.set(Calendar.HOUR_OF_DAY, 0);
        resetTime.set(Calendar.MINUTE, 0);

        // Works on the string form so that each day can be cut out as a 48-character substring.
        String deviceSchedule = this.toString();
        for (int i = 0; i < 7; i++) {

            String dayOfWeek = deviceSchedule.substring(48 * i, 48 * (i + 1));
            com.valsaro.homeisq.model.DaySchedule day = new com.valsaro.homeisq.model.DaySchedule(Weekday.getAllDays()[i]);

            int startIndex = dayOfWeek.indexOf("1");

            // A day with no 1 keeps an empty block list.
            if (startIndex == -1) {
                daySchedules.add(day);
                continue;
            }

            // Adding 48*i lets getTimeFromIndex set the day of week too. For example, slot 3 of
            // day 1 gives index 51, which is 01:30 on DAY_OF_WEEK 2.
            Calendar startTime = getTimeFromIndex(startIndex + 48 * i);
            // A day that is all 1s gives one block, from its first slot to resetTime.
            if (dayOfWeek.indexOf("0") == -1) {
                day.getBlocks().add(new TimeBlock(startTime, resetTime));
            } else {
                // totalOffset tracks how far the trimmed dayOfWeek has moved from the start of the
                // day, so each index found in it can be turned back into a slot of the full day.
                int totalOffset = 0;
                while (startIndex != -1) {
                    int endOffset = dayOfWeek.indexOf("0");
                    // When a 0 comes before the next 1, the leading 0s are dropped so the block
                    // starts at that 1. For 000111000…, startIndex is 3 and endOffset is 0, so the
                    // string is trimmed to 111000… with totalOffset 3. The next 0 then gives
                    // totalOffset 6 and a block from 01:30 to 03:00.
                    if (endOffset != -1 && endOffset <= startIndex) {
                        totalOffset += startIndex;
                        startTime = getTimeFromIndex(totalOffset + (48 * i));
                        dayOfWeek = dayOfWeek.substring(startIndex);
                        startIndex = dayOfWeek.indexOf("1");
                        endOffset = dayOfWeek.indexOf("0");
                    }
                    // If no 0 follows the current 1, the block runs to the end of the day, so it
                    // ends at resetTime and the loop stops.
                    if (endOffset == -1) {
                        day.getBlocks().add(new TimeBlock(startTime, resetTime));
                        startIndex = -1;
                    } else {
                        totalOffset += endOffset;
                        Calendar endTime = getTimeFromIndex(totalOffset + (48 * i));
                        day.getBlocks().add(new TimeBlock(startTime, endTime));
                        dayOfWeek = dayOfWeek.substring(endOffset);
                        startIndex = dayOfWeek.indexOf("1");
                    }
                }
            }
            daySchedules.add(day);
        }
        // Moves the day at index 0 to the end of the list, so the returned week starts from index
        // 1.
        daySchedules.add(daySchedules.remove(0));
        return new com.valsaro.homeisq.model.WeekSchedule(daySchedules);
    }

    @Override
    public Calendar getStartOfNextScheduleBlock(Calendar date) {
        return startOfNextBlock(date);
    }

    /**
     * Each index is a half-hour slot counted from the start of the week. index / 48 gives the day,
     * the remainder halved gives the hour, and odd indexes add 30 minutes. For example, 97 gives
     * day 2 at 00:30 on DAY_OF_WEEK 3. Seconds and milliseconds keep their current values.
     */
    public Calendar getTimeFromIndex(int index) {
        int totalDay = index / 48;
        int minutes = index % 2 == 0 ? 0 : 30;
        int hour = (index - (48 * totalDay)) / 2;
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minutes);
        cal.set(Calendar.DAY_OF_WEEK, totalDay + 1);
        return cal;
    }

    /**
     * Turns currentTime into its slot index as day * 48 + hour * 2 + minute / 30, so DAY_OF_WEEK 2
     * at 13:45 gives 48 + 26 + 1 = 75. It then finds the first later slot whose value differs from
     * the current one, wraps to the start of the week when none follows, and returns null when the
     * whole week has one value.
     */
    public Calendar startOfNextBlock(Calendar currentTime) {
        int index = ((currentTime.get(Calendar.DAY_OF_WEEK) - 1) * 48);
        index += currentTime.get(Calendar.HOUR_OF_DAY) * 2;
        index += currentTime.get(Calendar.MINUTE) / 30;
        String scheduleSubstringString = this.toString().substring(index);
        boolean currentlyEnabled = scheduleSubstringString.startsWith("1");

        // At the last slot, 335, the search covers the whole string from slot 0 instead of an
        // empty tail.
        String workingSubstring =
                index == 335 ? this.toString() : this.toString().substring(index + 1);
        int firstChangeIndex = workingSubstring.indexOf(currentlyEnabled ? "0" : "1");
        if (firstChangeIndex == -1) {
            firstChangeIndex = this.toString().indexOf(currentlyEnabled ? "0" : "1");
        } else {
            // Adds back the index + 1 characters cut from the front, so the match becomes a
            // week-wide slot index.
            firstChangeIndex +=
                    (this.toString().length() - workingSubstring.length());
        }
        return firstChangeIndex == -1 ? null : getTimeFromIndex(firstChangeIndex);
    }

    @Override
    public String toString() {
        String scheduleString = new String();
        for (Weekday day : Weekday.getAllDays()) {
            scheduleString += days[day.getIndex()].toString();
        }
        return scheduleString;
    }

    @Override
    public void updateDeviceSchedule(Weekday[] weekdays, Calendar start, Calendar end,
                                     boolean isDeviceAllowedOnNetwork) {
        updateSchedule(weekdays, start, end, isDeviceAllowedOnNetwork);
    }

    /**
     * Slots come from hour * 2 + minute / 30, so minutes round down to the half hour: 08:15 gives
     * 16 and 22:45 gives 45. The end slot is exclusive.
     */
    public void updateSchedule(Weekday[] weekdays, Calendar start, Calendar end,
                               boolean isAllowed) {
        int startIndex = start.get(Calendar.HOUR_OF_DAY) * 2;
        startIndex += start.get(Calendar.MINUTE) / 30;
        int endIndex = end.get(Calendar.HOUR_OF_DAY) * 2;
        endIndex += end.get(Calendar.MINUTE) / 30;
        // If end is not after start, the range wraps past midnight. It fills from start to the end
        // of each given day, then from slot 0 to end on the following day, with index 6 rolling
        // over to 0. Equal start and end therefore mark a full 24 hours spread over two days.
        if (endIndex > startIndex) {
            updateSchedule(weekdays, startIndex, endIndex, isAllowed);
        } else {
            updateSchedule(weekdays, startIndex, 48, isAllowed);
            Weekday[] updatedWeekdays = new Weekday[weekdays.length];
            for (int day = 0; day < weekdays.length; day++) {
                int dayIndex = weekdays[day].getIndex() == 6 ? 0 : weekdays[day].getIndex() + 1;
                updatedWeekdays[day] = Weekday.getAllDays()[dayIndex];
            }
            updateSchedule(updatedWeekdays, 0, endIndex, isAllowed);
        }
    }
}
