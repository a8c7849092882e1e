package com.valsaro.homeisp.activity;

import java.util.TimerTask;

/**
 * Timer task that rechecks the wifi connection once its delay has elapsed.
 */
class RecheckDelayTask extends TimerTask {

    private final WifiCheckTask parent;

    RecheckDelayTask(WifiCheckTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Runs on the Timer's own background thread, not on the main thread.
        parent.activity.checkWifiConnection();
    }
}
