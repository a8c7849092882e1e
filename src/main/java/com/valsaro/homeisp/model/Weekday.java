/*
 * Sunday-first weekday enum with indices 0 to 6, one below Calendar.DAY_OF_WEEK.
 */
package com.valsaro.homeisp.model;

/**
 * Days of the week with their index.
 *
 */

public enum Weekday {
    Sunday(0),
    Monday(1),
    Tuesday(2),
    Wednesday(3),
    Thursday(4),
    Friday(5),
    Saturday(6);

    private int index;

    Weekday(int index){
        this.index = index;
    }

    public static Weekday[] getAllDays(){
        return new Weekday[]{Sunday, Monday, Tuesday, Wednesday, Thursday, Friday, Saturday};
    }

    /**
     * Linear search over a fresh array from getAllDays; any index outside 0 to 6 returns null.
     */
    public static Weekday getDay(int index){
        for(Weekday day : getAllDays()){
            if(day.index == index){
                return day;
            }
        }
        return null;
    }

    public int getIndex(){
        return this.index;
    }
}
