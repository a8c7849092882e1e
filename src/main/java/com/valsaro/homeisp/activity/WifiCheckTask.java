package com.valsaro.homeisp.activity;

import app.gateway.ResultCallback;
import app.ui.ViewAnimations;

import java.util.Timer;

/**
 * Callback for the wifi connection check. If connected, the activity continues;
 * otherwise, if a retry is still pending, one more check is scheduled after 3 seconds.
 */
class WifiCheckTask extends ResultCallback {

    final ConnectToWiFiActivity activity;

    WifiCheckTask(ConnectToWiFiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean networkConnected=success;
        ViewAnimations.hide(activity.loadingView);
        if (networkConnected) {
            activity.connectionListener.onResult(null);
            activity.onWifiConnected();
        }
        else if (activity.retryEnabled && activity.retryPending) {
            // Cleared before scheduling, so a failed recheck cannot schedule another one; each
            // pending flag yields at most one delayed retry.
            activity.retryPending=false;
            // Each retry creates a new Timer whose thread runs the recheck 3000 ms later.
            new Timer().schedule(new RecheckDelayTask(this), 3000);
        }
    }
}
