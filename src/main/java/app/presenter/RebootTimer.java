/*
 * Stores the phone-clock times of the last reboot and the last skip in a private SharedPreferences
 * file, and answers time-window questions from them. Whichever method runs first loads the
 * preferences lazily, so the context must be usable at that point. A missing timestamp reads as 0,
 * the epoch. Until a reboot is recorded, every reboot window check is therefore false and
 * getRebootTimeLeft is far below zero.
 */
package app.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import app.gateway.StatusApi;

import java.util.Date;

/**
 * Tracks the reboot time of the router
 */
public class RebootTimer implements RebootTimerApi {
    StatusApi routerApi;

    Context context;
    private SharedPreferences prefs;

    private final String prefsName = "com.valsaro.homeisq.routerConfig";
    private final String skippedDateKey = "skippedDate";
    private final String previousRebootKey = "previousReboot";
    public RebootTimer(StatusApi routerApi, Context context ) {
        this.routerApi = routerApi;
        this.context = context;
    }

    @Override
    public void recordReboot( Runnable callback ) {
        // The time is taken at the start of the call, before the write and the callback.
        final Long previousReboot = new Date().getTime();
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong(previousRebootKey, previousReboot);
        // commit writes synchronously, so the time is stored before the callback is handed on.
        edit.commit();
        // The callback is scheduled through the status API's runAsync only after the time has been
        // stored.
        routerApi.runAsync(callback);
    }

    @Override
    public Boolean isWithin(Long timeRangeMillis) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        Long previousReboot = prefs.getLong(previousRebootKey, 0);
        // Example: reboot stored at 1,000,000 ms, now 1,300,000 and range 600,000; 300,000 is less
        // than 600,000, so the result is true.
        return (new Date().getTime()) - previousReboot < timeRangeMillis;
    }

    @Override
    public Long getRebootTimeLeft(Long timeRangeMillis){
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        Long previousReboot = prefs.getLong(previousRebootKey, 0);
        final Long currentTime = new Date().getTime();
        // With the same numbers, 600,000 - 300,000 leaves 300,000 ms; the value turns negative
        // once the range has passed.
        return timeRangeMillis - (currentTime - previousReboot);
    }

    @Override
    public Boolean isRecentlyRebooted(){
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        Long previousReboot = prefs.getLong(previousRebootKey,0);
        // Fixed rolling window of 86,400,000 ms, not a calendar-day check.
        return (new Date().getTime()) - previousReboot < 1000*60*60*24L;
    }

    @Override
    public void recordSkip() {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong(skippedDateKey, new Date().getTime());
        edit.commit();
    }


    @Override
    public Boolean isSkippedToday(){
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        Long skippedDate = prefs.getLong(skippedDateKey,0);
        // Rolling 24 hours rather than a calendar day: a skip at 23:00 still reads true at 18:00
        // the next day.
        return (new Date().getTime()) - skippedDate < 1000*60*60*24L;
    }
}
