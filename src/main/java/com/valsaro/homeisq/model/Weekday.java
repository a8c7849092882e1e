/*
 * Days of the week, numbered 0 for Sunday through 6 for Saturday; getAllDays returns a new array
 * in that order on each call.
 */
package com.valsaro.homeisq.model;

public enum Weekday
{
    Sunday(0),
    Monday(1),
    Tuesday(2),
    Wednesday(3),
    Thursday(4),
    Friday(5),
    Saturday(6);

    private int index;
    Weekday(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public static Weekday[] getAllDays() {
        return new Weekday[] { Sunday, Monday, Tuesday, Wednesday, Thursday, Friday, Saturday };
    }

    /**
     * Searches by the stored number, so any index outside 0 to 6 returns null.
     */
    public static Weekday getDay(int index) {
        Weekday[] allDays = getAllDays();

        for(Weekday day : allDays) {
            if(day.index == index) {
                return day;
            }
        }
        return null;
    }
}
