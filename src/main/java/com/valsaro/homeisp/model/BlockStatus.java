/*
 * Mutable holder for a blocked state: two flags and day and time display strings, filled only
 * through setters. Until set, both flags read false and both strings are null, since nothing else
 * initializes them.
 */
package com.valsaro.homeisp.model;

public class BlockStatus {

    boolean isLaterToday;
    boolean isBlocked;
    String dayString;
    String timeString;

    public String getDayString() {
        return dayString;
    }

    public String getTimeString() {
        return timeString;
    }

    public boolean isBlocked() {
        return isBlocked;
    }

    public boolean isLaterToday() {
        return isLaterToday;
    }

    public void setBlocked(boolean blocked) {
        isBlocked = blocked;
    }

    public void setDayString(String dayString) {
        this.dayString = dayString;
    }

    public void setLaterToday(boolean laterToday) {
        isLaterToday = laterToday;
    }

    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }
}
