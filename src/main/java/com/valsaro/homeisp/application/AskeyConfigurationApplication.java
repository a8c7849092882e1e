/*
 * Application class that supplies a WorkManager configuration logging at debug level, builds its
 * component through DaggerAppComponentImpl, stores itself in a static field once created, and
 * starts TestFairy when a config flag is set.
 */
package com.valsaro.homeisp.application;

import android.util.Log;

import com.testfairy.TestFairy;

public class AskeyConfigurationApplication extends r9.d_2 implements androidx.work.Configuration.Provider {

    /**
     * Set in onCreate only after super.onCreate returns, so it is still unset while super.onCreate
     * runs.
     */
    public static AskeyConfigurationApplication instance;
    splunk.LogSink configurationComponent;
    app.presenter.WifiSettingsController dataComponent;

    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        // Builds a new Configuration on each call, with the minimum logging level at Log.DEBUG.
        return new androidx.work.Configuration.Builder()
                .setMinimumLoggingLevel(Log.DEBUG)
                .build();
    }

    @Override
    protected q9.b_2<? extends r9.d_2> c() {
        // Each call builds a fresh component, passing this application to setApplication before
        // build.
        return DaggerAppComponentImpl.builder().setApplication(this).build();
    }

    public splunk.LogSink getConfigurationComponent() {
        return configurationComponent;
    }

    public app.presenter.WifiSettingsController getDataComponent() {
        return dataComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // TestFairy starts only when config.AppConfig.testFairyEnabled is true; the server
        // endpoint is set before begin is called.
        if (config.AppConfig.testFairyEnabled) {
            TestFairy.setServerEndpoint("https://beta.example");
            TestFairy.begin(this, "YOUR_TESTFAIRY_APP_TOKEN");
        }
    }

}
