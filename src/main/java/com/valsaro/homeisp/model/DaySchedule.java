package com.valsaro.homeisp.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for dividing Weekly schedule information into separate days.  Contains day object and blocks
 * information for each specific day.
 *
 */

public class DaySchedule {

    private List<TimeBlock> blocks;
    private Weekday day;

    /**
     * Starts with an empty mutable list, so getBlocks returns null only after setBlocks(null).
     */
    public DaySchedule(Weekday day) {
        this.day = day;
        blocks = new ArrayList<>();
    }

    /**
     * Returns the live list, so additions change this day's schedule.
     */
    public List<TimeBlock> getBlocks() {
        return blocks;
    }

    public Weekday getDay() {
        return day;
    }

    public void setBlocks(List<TimeBlock> blocks) {
        this.blocks = blocks;
    }

    public void setDay(Weekday day) {
        this.day = day;
    }
}
