package com.valsaro.homeisq.model;

/**
 * Mutable summary of a schedule state for display: a day string, a time string, whether the device
 * is blocked and whether the time falls later today. The two flags start false and the two strings
 * start null until their setters run.
 */
public class ScheduleStatus {
    String dayString;
    boolean isBlocked;
    boolean isLaterToday;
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
