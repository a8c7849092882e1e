package com.valsaro.homeisp.model.askey;

import com.valsaro.homeisp.model.DeviceScheduleService;
import com.valsaro.homeisp.model.TimeBlock;
import com.valsaro.homeisp.model.Weekday;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A week of 7 DaySchedules with 48 half-hour segments each, stored by Weekday.getIndex(). toString
 * joins them into a 336-character string of '1' and '0'. Index 0 is day 0 at 00:00, and day 0 maps
 * to Calendar DAY_OF_WEEK 1.
 */
public class WeeklySchedule implements DeviceScheduleService {
    DaySchedule[] days = new DaySchedule[ 7 ];

    public WeeklySchedule( Boolean timeSegment ) {
        for ( Weekday day : Weekday.getAllDays() ) {
            this.days[ day.getIndex() ] = new DaySchedule( timeSegment );
        }
    }

    /**
     * Sets segments from startSegment up to but not including endSegment. An end of 48 reaches
     * midnight.
     */
    private void updateSchedule( Weekday[] days , int startSegment , int endSegment , boolean isOn) {
        // For each day of the week that needs to be updated
        for(Weekday day : days) {
            // For each timeSegment that needs to be updated
            for ( int segment = startSegment ; segment < endSegment; segment++ ) {
                this.days[ day.getIndex() ].setTimeSegment(segment, isOn);
            }

        }
    }

    public DaySchedule[] getDays() {
        return this.days;
    }

    @Override
    public com.valsaro.homeisp.model.WeeklySchedule getDeviceSchedule() {
        return this.getScheduleForDisplay();
    }

    /**
     * Turns each day's 48 characters into blocks of on time. A block ends at the first off segment
     * after it. A block that runs to midnight ends at defaultEndOfDay.
     */
    public com.valsaro.homeisp.model.WeeklySchedule getScheduleForDisplay() {
        List<com.valsaro.homeisp.model.DaySchedule> returnSchedules = new ArrayList<>();
        // This is today's date at 00:00. Seconds and milliseconds keep the current values.
        Calendar defaultEndOfDay = Calendar.getInstance();
        defaultEndOfDay.set( Calendar.HOUR_OF_DAY , 0 );
        defaultEndOfDay.set( Calendar.MINUTE , 0 );
        String scheduleString = this.toString();

        for ( int dayNum = 0 ; dayNum < 7 ; dayNum++ ) {
            // Day N covers characters 48N to 48N+47, so day 1 is 48 to 95.
            int start = 48 * dayNum;
            int end = 48 * ( dayNum + 1 );

            String days = scheduleString.substring(start, end);

            com.valsaro.homeisp.model.DaySchedule day = new com.valsaro.homeisp.model.DaySchedule( Weekday.getAllDays()[ dayNum ] );

            // Find first "enabled" time segment
            int firstTrueSegmentIndex = days.indexOf( "1" );

            // Add Calendar obj for first "enabled" time segment
            if ( firstTrueSegmentIndex != -1 ) { // if not equal to -1 the day has at least one enabled segment
                // Adding start turns the in-day position into a week index, so getTimeFromIndex
                // also sets the weekday.
                Calendar firstOn = getTimeFromIndex( days.indexOf( "1" ) + start );

                // Every segment is on, so the whole day is one block.
                if ( days.indexOf( "0" ) == -1 ) {
                    day.getBlocks().add( new TimeBlock( firstOn , defaultEndOfDay ) );
                } else {
                    // Offset of the remaining string within the day
                    int length = 0;

                    // Each pass adds one block. `days` is trimmed as the loop advances, and
                    // `length` counts the characters removed, so length plus an index into `days`
                    // gives the position within the day. Example "0011100…": the first block is
                    // segments 2 to 5, which is 01:00 to 02:30.
                    while ( firstTrueSegmentIndex != -1 ) {
                        // Index of first time segment that is off
                        int nextFalseSegment = days.indexOf( "0" );
                        int nextOnSegment = firstTrueSegmentIndex + length;
                        // Calendar of start time from first time segment that is on
                        Calendar startTrueBlock = getTimeFromIndex( nextOnSegment + start );

                        // Check if 0 comes before or is the same as the first time segment that is on
                        if ( nextFalseSegment != -1 && nextFalseSegment <= firstTrueSegmentIndex ) {
                            // The 0 found lies before this block. Trimming up to the on segment
                            // makes the next indexOf("0") find where the block ends.
                            days = days.substring( firstTrueSegmentIndex );
                            length = nextOnSegment;
                            nextFalseSegment = days.indexOf( "0" );
                        }

                        if ( nextFalseSegment == -1 ) {
                            day.getBlocks().add( new TimeBlock( startTrueBlock , defaultEndOfDay ) );
                            // No off segment remains, so the block runs to midnight and the loop
                            // stops.
                            firstTrueSegmentIndex = -1;
                        } else {
                            length = length + nextFalseSegment;
                            // Calendar obj for the first segment after the "enabled" block
                            Calendar lastOn = getTimeFromIndex( length + start );

                            // Calendar obj for start time and end time of the enabled block
                            day.getBlocks().add( new TimeBlock( startTrueBlock , lastOn ) );

                            days = days.substring( nextFalseSegment );

                            // Index of the first time there is an "enabled" segment again
                            firstTrueSegmentIndex = days.indexOf( "1" );
                        }
                    }
                }
            }
            returnSchedules.add( day );
        }

        // The schedule string starts with Sunday; move it to the last position so the list starts with Monday
        returnSchedules.add( returnSchedules.remove( 0 ) );

        return new com.valsaro.homeisp.model.WeeklySchedule( returnSchedules );
    }

    @Override
    public Calendar getStartOfNextScheduleBlock( Calendar relativeTime ) {
        return startOfNextBlock( relativeTime );
    }

    /**
     * Example: 75 gives day 1, hour (75 - 48) / 2 = 13 and minute 30, which is 13:30 with
     * DAY_OF_WEEK 2. Other date fields come from the current time.
     */
    public Calendar getTimeFromIndex( int index ) {
        int day = index / 48;
        int minute = ( index % 2 == 0 ) ? 0 : 30;
        int hour = ( index - day * 48 ) / 2;

        Calendar returnTime = Calendar.getInstance();
        returnTime.set( Calendar.HOUR_OF_DAY , hour );
        returnTime.set( Calendar.MINUTE , minute );
        // Calendar.DAY_OF_WEEK is 1-based
        returnTime.set( Calendar.DAY_OF_WEEK , day + 1 );

        return returnTime;
    }

    /**
     * Finds the start of the next segment whose state differs from the one at relativeTime,
     * wrapping past the end of the week. Returns null when all 336 segments share one state.
     */
    public Calendar startOfNextBlock( Calendar relativeTime ) {
        // This is the inverse of getTimeFromIndex, and minutes round down to the half hour. For
        // example, DAY_OF_WEEK 2 at 13:45 gives 48 + 26 + 1 = 75.
        int index = ( relativeTime.get( Calendar.DAY_OF_WEEK ) - 1 ) * 48 + relativeTime.get( Calendar.HOUR_OF_DAY ) * 2 + relativeTime.get( Calendar.MINUTE ) / 30;
        String currentPart = this.toString().substring( index );
        int index2;
        boolean isOn = currentPart.startsWith( "1" );
        // 335 is the last segment of the week (day 6, 23:30). The search then starts over at index
        // 0.
        boolean isSunday = index == 335;
        String doTheThing = isSunday ? this.toString() : this.toString().substring( ( index + 1 ) );

        index2 = doTheThing.indexOf( ( isOn ? "0" : "1" ) );

        if ( index2 == -1 ) {
            index2 = this.toString().indexOf( ( isOn ? "0" : "1" ) );
        } else {
            // Adding the number of dropped characters turns the offset in the suffix back into a
            // week index.
            index2 = index2 + this.toString().length() - doTheThing.length();
        }

        if ( index2 == -1 ) {
            return null;
        } else {
            return getTimeFromIndex( index2 );
        }
    }

    /**
     * Positions are read back as 48 * getIndex(), so this order has to follow index 0 to 6.
     */
    @Override
    public String toString() {
        String returnVal = new String();

        for ( Weekday day : Weekday.getAllDays() ) {
            returnVal = returnVal + days[ day.getIndex() ].toString();
        }

        return returnVal;
    }

    @Override
    public void updateDeviceSchedule( Weekday[] days , Calendar startTime , Calendar endTime , boolean isOn ) {
        this.updateSchedule( days , startTime , endTime , isOn  );
    }

    /**
     * Times are taken to the half hour, with minutes rounded down, and the end is exclusive.
     */
    public void updateSchedule( Weekday[] days , Calendar startTime , Calendar endTime , boolean isOn) {
        int startTimeSegment = (startTime.get(Calendar.HOUR_OF_DAY) * 2 + startTime.get(Calendar.MINUTE) / 30);
        int endTimeSegment = (endTime.get(Calendar.HOUR_OF_DAY) * 2 + endTime.get(Calendar.MINUTE) / 30);

        // Check whether the range ends on the same day it starts
        if ( endTimeSegment > startTimeSegment ) {
            // if so, use the startTime to endTime range
            this.updateSchedule(days, startTimeSegment, endTimeSegment, isOn);
        } else {
            // When the end is not after the start (for example 22:00 to 02:00), the range runs to
            // midnight and then continues on the next day from 00:00. Equal times cover a full 24
            // hours.
            this.updateSchedule(days, startTimeSegment, 48, isOn);
            // Setup new day to be updated (next day of the week based on selections in previous day)
            Weekday[] newDays = new Weekday[days.length];
            for ( int i = 0 ; i < days.length ; i++ ) {
                // Day 6 wraps to day 0.
                newDays[ i ] = Weekday.getAllDays()[ days[ i ].getIndex() == 6 ? 0 : days[ i ].getIndex() + 1 ];
            }
            this.updateSchedule(newDays, 0, endTimeSegment, isOn);
        }
    }

    /**
     * @param schedule this should be a 7 x 48 binary string representing each
     *                 48 thirty minutes segment of 7 days where a 1 means the device should be active during that period and a 0 means the device should be inactive
     */
    public WeeklySchedule( String schedule ) {
        // Any other length gives a schedule that is on all the time.
        if ( schedule.length() == 336 ) {
            for ( Weekday week : Weekday.getAllDays() ) {
                this.days[ week.getIndex() ] = new DaySchedule( schedule.substring( 48 * week.getIndex() , 48 * ( week.getIndex() + 1 ) ) );
            }
        } else {
            // if no valid schedule string is provided we start with an open schedule
            for ( Weekday day : Weekday.getAllDays() ) {
                this.days[ day.getIndex() ] = new DaySchedule( true );
            }
        }
    }

}
