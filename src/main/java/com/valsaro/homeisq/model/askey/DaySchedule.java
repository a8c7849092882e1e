/*
 * Models one day as 48 on/off half-hour slots. A day is built from a single flag or from a
 * 48-character string of 1s and 0s, and toString writes it back in the same form.
 */
package com.valsaro.homeisq.model.askey;

import java.util.Arrays;

public class DaySchedule {
    Boolean[] timeSegments;

    public DaySchedule(Boolean isEnabled) {
        timeSegments = new Boolean[48];
        Arrays.fill(timeSegments, isEnabled);
    }

    public DaySchedule(String dayScheduleString) {
        timeSegments = new Boolean[48];
        // Any length other than 48 falls back to all enabled. Inside a valid string, every
        // character except '1' counts as off.
        if (dayScheduleString.length() == 48) {
            for (int i = 0; i < 48; i++) {
                timeSegments[i] = dayScheduleString.charAt(i) == '1';
            }
        } else {
            // Fallback to enabled for every time segment
            Arrays.fill(timeSegments, true);
        }
    }

    public Boolean[] getTimeSegments() {
        return timeSegments;
    }

    /**
     * An index of 48 or more is ignored, but a negative index still throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setTimeSegment(int index, Boolean isEnabled) {
        if (timeSegments.length > index) {
            timeSegments[index] = isEnabled;
        }
    }

    public String toString() {
        String scheduleString = new String();
        for (int i = 0; i < 48; i++) {
            scheduleString +=  (timeSegments[i] ? "1" : "0");
        }
        return scheduleString;
    }
}
