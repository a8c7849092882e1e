/*
 * Builds a WeeklySchedule from the gateway's parental-control schedule entries and reports when
 * the next block starts or the current one ends. The constructor turns each entry's
 * comma-separated weekday digits and HH:MM start and end times into one TimeBlock per listed day.
 * Each block is stored in a day list that runs from Monday to Sunday. getStartOfNextScheduleBlock
 * walks that list from the weekday it is given through the following six days.
 */
package com.valsaro.homeisp.model.nokia;

import com.valsaro.homeisp.model.DaySchedule;
import com.valsaro.homeisp.model.DeviceScheduleService;
import com.valsaro.homeisp.model.TimeBlock;
import com.valsaro.homeisp.model.Weekday;
import com.valsaro.homeisp.model.WeeklySchedule;

import java.util.Calendar;
import java.util.List;

public class NokiaDeviceSchedule implements DeviceScheduleService {

    WeeklySchedule deviceSchedule;

    /**
     * Requires a non-null array and a day list with seven entries, since indexes 0–6 are used.
     * Example: an entry with days "0,3" and times 21:00–23:00 adds a Sunday block at index 6 and a
     * Wednesday block at index 2.
     */
    public NokiaDeviceSchedule(NokiaParentalControl.ScheduleEntry[] scheduleEntries) {
        deviceSchedule = new WeeklySchedule();
        List<DaySchedule> weeklySchedule = deviceSchedule.getDayList();
        for (NokiaParentalControl.ScheduleEntry scheduleEntry : scheduleEntries) {
            String[] daysOfWeek = scheduleEntry.getDaysOfWeekList().split(",");
            for (String day : daysOfWeek) {
                // scheduler uses 0-6 to represent Sunday-Saturday. Time blocks use Calendar.DAY_OF_WEEK where Sunday = 1
                int calendarDayOfWeek = Integer.parseInt(day);
                calendarDayOfWeek += 1;

                // getInstance starts from the current date, so setting DAY_OF_WEEK places the
                // block on that weekday of the current week.
                Calendar startCalendar = Calendar.getInstance();
                Calendar endCalendar = Calendar.getInstance();
                String[] startTimes = scheduleEntry.getStartTime().split(":");
                startCalendar.set(Calendar.DAY_OF_WEEK, calendarDayOfWeek);
                startCalendar.set(Calendar.HOUR_OF_DAY,Integer.parseInt(startTimes[0]));
                startCalendar.set(Calendar.MINUTE,Integer.parseInt(startTimes[1]));
                startCalendar.set(Calendar.SECOND,0);
                String[] endTimes = scheduleEntry.getEndTime().split(":");
                endCalendar.set(Calendar.DAY_OF_WEEK, calendarDayOfWeek);
                endCalendar.set(Calendar.HOUR_OF_DAY,Integer.parseInt(endTimes[0]));
                endCalendar.set(Calendar.MINUTE,Integer.parseInt(endTimes[1]));
                endCalendar.set(Calendar.SECOND,0);

                TimeBlock newTimeBlock = new TimeBlock(startCalendar,endCalendar);
                int scheduleIndex = Integer.parseInt(day);
                scheduleIndex = scheduleIndex == 0 ? 6 : scheduleIndex - 1;     // dayList uses Monday = 0, Sunday = 6
                weeklySchedule.get(scheduleIndex).getBlocks().add(newTimeBlock);
            }
        }
        deviceSchedule.setDayList(weeklySchedule);
    }

    @Override
    public void updateDeviceSchedule(Weekday[] daysMon_Sun, Calendar startTime, Calendar endTime, boolean doAddBlock) {
    }

    @Override
    public WeeklySchedule getDeviceSchedule() {
        return deviceSchedule;
    }

    @Override
    public Calendar getStartOfNextScheduleBlock(Calendar asOfDate) {
        // Converts Calendar's Sunday=1 to Saturday=7 numbering into the day-list index: Monday 2
        // becomes 0, Saturday 7 becomes 5, and Sunday 1 gives -1, which wraps to 6.
        int calendarDayOfWeek = asOfDate.get(Calendar.DAY_OF_WEEK) - 2;
        if (calendarDayOfWeek < 0) {
            calendarDayOfWeek = 6;
        }
        TimeBlock blockToReturn = null;
        List<DaySchedule> weeklySchedule = deviceSchedule.getDayList();
        if (!weeklySchedule.isEmpty()) {
            // The do-while visits seven indexes, starting today and wrapping past Sunday, so each
            // day, today included, is checked once.
            int loopIndex = calendarDayOfWeek;
            do {
                DaySchedule currentDay = weeklySchedule.get(loopIndex);
                List<TimeBlock> blocks = currentDay.getBlocks();

                for (TimeBlock storedBlock : blocks) {
                    TimeBlock block = new TimeBlock((Calendar) storedBlock.getStartCalendar().clone(),
                            (Calendar) storedBlock.getEndCalendar().clone());
                    // Blocks on an earlier weekday are moved one week ahead so they compare as
                    // future. Copies of the stored calendars are changed, so the shift applies
                    // only to this call.
                    if (asOfDate.get(Calendar.DAY_OF_WEEK) > block.getStartCalendar().get(Calendar.DAY_OF_WEEK)) {
                        block.getStartCalendar().add(Calendar.WEEK_OF_YEAR, 1);
                        block.getEndCalendar().add(Calendar.WEEK_OF_YEAR, 1);
                    }
                    // Only blocks on today's index are tested for having ended or still running. A
                    // running block returns its end, and the first block in list order that ended
                    // earlier today is kept as a fallback.
                    if (loopIndex == calendarDayOfWeek) {
                        if (asOfDate.after(block.getEndCalendar()) && (blockToReturn == null)) {
                            blockToReturn = block;
                        } else if (asOfDate.after(block.getStartCalendar()) && asOfDate.before(block.getEndCalendar())) {
                            return block.getEndCalendar();
                        }
                    }
                    // Example: asOf Wednesday 10:00 with a Wednesday 13:00–14:00 block returns
                    // Wednesday 13:00; with an 08:00–12:00 block, the check above returns 12:00
                    // instead.
                    if (asOfDate.before(block.getStartCalendar())) {
                        return block.getStartCalendar();
                    }
                }
                loopIndex++;
                loopIndex %= 7;
            } while (loopIndex != calendarDayOfWeek);
        }
        // Reached only when no later start was found in the whole week; with no fallback,
        // including the case of an empty day list, the result is null.
        if (blockToReturn != null) {
            // The block ended earlier today, so it next starts a week later; it is a copy.
            blockToReturn.getStartCalendar().add(Calendar.WEEK_OF_YEAR, 1);
            return blockToReturn.getStartCalendar();
        }
        return null;
    }
}
