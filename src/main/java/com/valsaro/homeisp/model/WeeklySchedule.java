/*
 * Ordered list of DaySchedule entries, one per day, either built empty Monday through Sunday or
 * taken as given.
 */
package com.valsaro.homeisp.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for weekly schedule populates objects of DaySchedule into ArrayList
 *
 */

public class WeeklySchedule {

    private List<DaySchedule> dayList;

    public WeeklySchedule(){
        dayList = new ArrayList<>();
        for(int i = 1; i <= 7; i++){
            // i runs from 1 to 7 and 7 maps to index 0, so the list is Monday first and Sunday
            // last.
            dayList.add(new DaySchedule(Weekday.getAllDays()[i == 7 ? 0 : i]));
        }
    }

    public WeeklySchedule(List<DaySchedule> days){
        setDayList(days);
    }

    public List<DaySchedule> getDayList() {
        return dayList;
    }

    public void setDayList(List<DaySchedule> dayList) {
        this.dayList = dayList;
    }
}
