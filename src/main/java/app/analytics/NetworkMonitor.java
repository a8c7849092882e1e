package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps whether the user asked not to be told again that their OS is no longer supported.
 */
public class NetworkMonitor {

    private final SharedPreferences prefs;

    public NetworkMonitor(Context context) {
        prefs = context.getSharedPreferences("com.valsaro.homeisq.analytics", Context.MODE_PRIVATE);
    }

    public void suppressNotice(boolean suppress) {
        prefs.edit().putBoolean("com.valsaro.homeisq.unsupportedNoticeSuppressed", suppress).apply();
    }

    public boolean isNoticeSuppressed() {
        return prefs.getBoolean("com.valsaro.homeisq.unsupportedNoticeSuppressed", false);
    }
}
