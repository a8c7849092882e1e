package com.valsaro.homeisq.model.nokia;

import com.valsaro.homeisq.model.DaySchedule;
import com.valsaro.homeisq.model.ScheduleManager;
import com.valsaro.homeisq.model.TimeBlock;
import com.valsaro.homeisq.model.WeekSchedule;
import com.valsaro.homeisq.model.Weekday;
import com.valsaro.homeisq.model.nokia.ParentalControlResponse.ScheduleRule;

import java.util.Calendar;
import java.util.List;

/**
 * Builds a week of time blocks from gateway schedule rules and finds the next block boundary after
 * a given time.
 */
public class NokiaScheduleManager implements ScheduleManager{

    /**
     * Internal {@link com.valsaro.homeisq.model.WeekSchedule} built from the gateway's schedule rules.
     */
    WeekSchedule deviceSchedule;

    /**
     *  Constructor needing an array of {@link com.valsaro.homeisq.model.nokia.ParentalControlResponse.ScheduleRule}
     *
     *  <p>This constructor just loads the full schedule from
     *  {@link com.valsaro.homeisq.model.nokia.ParentalControlResponse} into the week schedule.</p>
     */
    public NokiaScheduleManager(ScheduleRule[] scheduleRuleList) {
        deviceSchedule = new WeekSchedule();
        List<DaySchedule> dayScheduleList = deviceSchedule.getDayList();
        for ( ScheduleRule scheduleRule : scheduleRuleList) {
            // DayOfWeek is a comma-separated list of numbers, and a non-numeric entry makes
            // parseInt throw. Zero is read as Sunday, because zero plus one is Calendar.SUNDAY.
            String days[] = scheduleRule.getDaysOfWeekList().split(",");
            for (String day : days) {
                // Each day gets its own calendars, because getStartOfNextScheduleBlock moves the
                // stored calendars in place.
                java.util.Calendar startCalendar = java.util.Calendar.getInstance();
                java.util.Calendar endCalendar = java.util.Calendar.getInstance();
                int dayInt = Integer.parseInt(day);

                // Times are "HH:MM". Only the hour and minute are read, and the seconds are set to
                // zero.
                String startTimeArr[] = scheduleRule.getStartTime().split(":");
                // Setting DAY_OF_WEEK moves the date to that weekday within the current week.
                startCalendar.set(Calendar.DAY_OF_WEEK, dayInt+1);
                startCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(startTimeArr[0]));
                startCalendar.set(Calendar.MINUTE, Integer.parseInt(startTimeArr[1]));
                startCalendar.set(Calendar.SECOND, 0);

                String endTimeArr[] = scheduleRule.getEndTime().split(":");
                endCalendar.set(Calendar.DAY_OF_WEEK, dayInt+1);
                endCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(endTimeArr[0]));
                endCalendar.set(Calendar.MINUTE, Integer.parseInt(endTimeArr[1]));
                endCalendar.set(Calendar.SECOND, 0);

                // Maps the rule day to the list index, with Monday as 0 and Sunday as 6. For
                // example, "0,3" adds the block at index 6 and index 2.
                dayScheduleList.get(dayInt==0?6:dayInt-1).getBlocks().add( new TimeBlock(startCalendar,endCalendar));
            }
        }
        deviceSchedule.setDayList(dayScheduleList);
    }

    @Override
    public WeekSchedule getDeviceSchedule() {
        return deviceSchedule;
    }

    /**
     * Calculates the next start of the schedule based on the Calendar.
     *
     * @param calendar Starting time to calculate the next time
     * @return Returns the next start or end of a schedule block after the given time, or null if none was found
     */
    @Override
    public Calendar getStartOfNextScheduleBlock(Calendar calendar) {

        TimeBlock lastFoundBlock= null;
        boolean breakOutOfLoop = false;
        // Converts Calendar.DAY_OF_WEEK to the same index, so MONDAY (2) gives 0 and SUNDAY (1)
        // gives 6.
        int dayPosition = calendar.get(Calendar.DAY_OF_WEEK)>1?calendar.get(Calendar.DAY_OF_WEEK)-2:6;
        int startDayPosition = dayPosition;

        java.util.List<com.valsaro.homeisq.model.DaySchedule> dayScheduleList = deviceSchedule.getDayList();
        // An empty day list skips the scan and returns null.
        if( !dayScheduleList.isEmpty()) {

            while (!breakOutOfLoop) {
                java.util.List<com.valsaro.homeisq.model.TimeBlock> timeBlockList = dayScheduleList.get(dayPosition).getBlocks();
                for (com.valsaro.homeisq.model.TimeBlock timeBlock : timeBlockList) {

                    //Changes unique schedule increments to weekly increments
                    if( calendar.get(Calendar.DAY_OF_WEEK) > timeBlock.getStartCalendar().get(Calendar.DAY_OF_WEEK)
                            && timeBlock.getStartCalendar().before(calendar) ) {
                        // This shifts the stored block's calendars by a week, so the change stays
                        // in deviceSchedule after the call.
                        timeBlock.getStartCalendar().add(java.util.Calendar.WEEK_OF_YEAR, 1);
                        timeBlock.getEndCalendar().add(java.util.Calendar.WEEK_OF_YEAR, 1);
                    }

                    // Blocks that have already ended and blocks currently in progress are only
                    // checked on the starting day.
                    if( dayPosition == startDayPosition) {                                               //Compare the given time to the blocks

                        //There is a case where the given time could fall in between 2 schedule blocks.
                        //If you only checked for start within the block the wrong start time would
                        //be returned.  This code caches the last start time and checks to see if its still
                        // valid.
                        if( calendar.after( timeBlock.getEndCalendar()) && lastFoundBlock == null) {
                            // The first block on the starting day that has already ended is kept.
                            // It is returned only if the whole week holds no later start.
                            lastFoundBlock = timeBlock;
                        }
                        else if( calendar.after(timeBlock.getStartCalendar()) && calendar.before(timeBlock.getEndCalendar())) {
                            // When the given time is inside a block, that block's end is the next
                            // boundary.
                            return timeBlock.getEndCalendar();
                        }
                    }

                    //Check if the time given falls before the start time of the currently iterated over block
                    //If it does return it.  A new Timeblock has been found and we're done.
                    if( calendar.before(timeBlock.getStartCalendar()) ){
                        return timeBlock.getStartCalendar();
                    }
                }

                //Advances the iterator
                dayPosition++;
                dayPosition %= 7; //Roll over back to zero after six

                // Stops after one full lap of seven days, so the starting day is scanned once.
                if (dayPosition == startDayPosition) {
                    breakOutOfLoop = true;
                }
            }
        }

        if( lastFoundBlock != null ) {
            Calendar nextStart = (Calendar) lastFoundBlock.getStartCalendar().clone();
            nextStart.add(java.util.Calendar.WEEK_OF_YEAR, 1);
            return nextStart; //A recurring start time was found
        }
        else {
            return null; //A schedule was not found
        }
    }

    /**
     * No-op: all schedules are loaded into the list at construction time.
     * @param weekdayList Days that should be enabled
     * @param startCalendar Start time to be enabled for each of the given days
     * @param endCalendar End time each day.
     * @param isBedTime Whether the block is a bedtime block.
     */
    @Override
    public void updateDeviceSchedule(Weekday [] weekdayList, Calendar startCalendar, Calendar endCalendar, boolean isBedTime) {

    }
}
