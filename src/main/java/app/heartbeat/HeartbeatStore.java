package app.heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps in shared preferences when each heartbeat was last sent. A heartbeat is active when none
 * was sent under its key in the last day; asking records the new time in that case.
 */
public class HeartbeatStore {
    private static final String PREFERENCES_NAME = "HeartbeatStore";
    private static final String GLOBAL_KEY = "global";
    private static final long ONE_DAY_MILLIS = 24L * 60 * 60 * 1000;

    private final SharedPreferences preferences;

    private HeartbeatStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static HeartbeatStore create(Context context) {
        return new HeartbeatStore(context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE));
    }

    public synchronized boolean isSdkActive(String sdkName, long nowMillis) {
        return checkAndRecord(sdkName, nowMillis);
    }

    public synchronized boolean isGlobalActive(long nowMillis) {
        return checkAndRecord(GLOBAL_KEY, nowMillis);
    }

    private boolean checkAndRecord(String key, long nowMillis) {
        if (preferences.contains(key) && nowMillis - preferences.getLong(key, -1) < ONE_DAY_MILLIS) {
            return false;
        }
        preferences.edit().putLong(key, nowMillis).apply();
        return true;
    }
}
