/*
 * Application class that builds its dependency graph through AppComponent, publishes itself in a
 * static field, supplies WorkManager configuration, and starts TestFairy when its flag is set.
 */
package com.valsaro.homeisq.application;

import android.util.Log;

import androidx.work.Configuration;

import base.BaseApplication;
import com.testfairy.TestFairy;
import config.AppFlags;
import inject.Injector;
import splunk.LogSink;
import app.presenter.WifiSettingsController;

public class AskeyConfigurationApplication extends BaseApplication implements Configuration.Provider {

    /**
     * Assigned only in onCreate, so it stays null until the application has been created.
     */
    public static AskeyConfigurationApplication instance;

    @Override
    public Configuration getWorkManagerConfiguration() {
        // A minimum level of DEBUG makes WorkManager log debug messages and everything above.
        return new Configuration.Builder()
                .setMinimumLoggingLevel(Log.DEBUG)
                .build();
    }

    LogSink appGraph;

    WifiSettingsController appComponent;

    @Override
    protected Injector< ? extends BaseApplication> applicationInjector() {
        return AppComponent.builder().application(this).build();
    }

    public LogSink getAppGraph() {
        return appGraph;
    }

    public WifiSettingsController getAppComponent() {
        return appComponent;
    }

    @Override
    public void onCreate() {
        // super.onCreate runs before instance is published, so the base class's setup is complete
        // by the time others can read instance.
        super.onCreate();
        instance = this;
        if (AppFlags.testFairyEnabled) {
            TestFairy.setServerEndpoint("https://testfairy-endpoint.example");
            TestFairy.begin(this, "YOUR_TESTFAIRY_APP_TOKEN");
        }
    }
}
