/*
 * Holds a week as a list of DaySchedule entries. The no-argument constructor builds seven empty
 * days in Monday-first order, which ParentalControlInfo depends on when it looks up a day by
 * position. The other constructor adopts the caller's list as given.
 */
package com.valsaro.homeisq.model;

import java.util.ArrayList;
import java.util.List;

public class WeekSchedule {

    private List<DaySchedule> dayList;

    public WeekSchedule() {
        dayList = new ArrayList<>();

        // Monday first, Sunday last
        for (int i = 1; i <= 7; i++) {
            Weekday day;
            // getAllDays starts at Sunday, so i from 1 to 6 picks Monday through Saturday, and i
            // equal to 7 wraps around to Sunday at position 0.
            if (i == 7) {
                day = Weekday.getAllDays()[0];
            } else {
                day = Weekday.getAllDays()[i];
            }
            dayList.add(new DaySchedule(day));
        }
    }

    public WeekSchedule(List<DaySchedule> dayList) {
        setDayList(dayList);
    }

    public List<DaySchedule> getDayList() {
        return dayList;
    }

    public void setDayList(List<DaySchedule> dayList) {
        this.dayList = dayList;
    }
}
