package com.valsaro.homeisp.model.askey;

import java.util.Arrays;

/**
 * Segment i of the day starts at i × 30 minutes, so segment 27 starts at 13:30.
 */
public class DaySchedule {
    Boolean[] timeSegments = new Boolean[ 48 ];

    public DaySchedule(Boolean timeSegment) {
        Arrays.fill( this.timeSegments, timeSegment );
    }

    public Boolean[] getTimeSegments() {
        return this.timeSegments;
    }

    public void setTimeSegment(int index, Boolean value) {
        // Indexes of 48 or more are ignored. A negative index still throws
        // ArrayIndexOutOfBoundsException.
        if (this.timeSegments.length > index) {
            this.timeSegments[index] = value;
        }
    }

    @Override
    public String toString() {
        String returnVal = new String();

        for ( int i = 0 ; i < this.timeSegments.length ; i++) {
            // Unboxes every segment, so every element must be non-null.
            returnVal = returnVal + ( this.timeSegments[i] ? "1" : "0" );
        }

        return returnVal;
    }

    /**
     * @param schedule this should be a 48 digit binary string representing 48 thirty minute segments of a day where a 1 means the device should be active during that segment and a 0 means the device should be inactive
     */
    public DaySchedule( String schedule ) {
        // Any other length gives a day that is on all the time. Any character other than '1' reads
        // as off.
        if ( schedule.length() == 48 ) {
            for ( int i = 0 ; i < 48 ; i++ ) {
                this.timeSegments[ i ] = ( schedule.charAt( i ) == '1' );
            }
        } else {
            // if no valid schedule string is provided we start with an open schedule
            Arrays.fill( this.timeSegments, true );
        }
    }
}
