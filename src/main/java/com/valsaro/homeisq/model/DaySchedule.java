/*
 * Pairs one weekday with its list of time blocks. A new schedule starts with an empty, growable
 * list, and setBlocks swaps in the caller's list by reference rather than copying its contents.
 */
package com.valsaro.homeisq.model;

import java.util.ArrayList;
import java.util.List;

public class DaySchedule {

    private Weekday day;
    private List<TimeBlock> blocks;

    public DaySchedule(Weekday day) {
        this.day = day;
        blocks = new ArrayList<>();
    }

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
