package com.valsaro.homeisq;

/**
 * Build-time settings of the app.
 */
public final class BuildConfig {

    /**
     * Log entries also go to the remote log sink, which uploads them in the background.
     */
    public static final boolean SPLUNK_ENABLED = true;

    private BuildConfig() {
    }
}
