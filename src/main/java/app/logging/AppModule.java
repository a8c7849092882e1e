package app.logging;

import android.content.Context;

import androidx.room.Room;

import com.valsaro.homeisq.service.splunk.database.SplunkDatabase;

import java.util.concurrent.TimeUnit;

import msisdn.MsisdnProvider;

import splunk.LogSink;
import splunk.SplunkHttpService;
import splunk.SplunkLogManager;
import splunk.SplunkService;

import ua.c0_2;

public abstract class AppModule {
    static c0_2 createHttpClient() {
        // Each call builds a new instance with 15 seconds passed to c(). Nothing here shares one.
        return new c0_2.b_2().c(15L, TimeUnit.SECONDS).b();
    }

    static SplunkDatabase createLogDatabase(Context context) {
        // "log-db" names the on-device database file. Renaming it would open a new, empty
        // database.
        return Room.databaseBuilder(context, SplunkDatabase.class, "log-db").build();
    }

    /**
     * Returns the same object, typed as SplunkService.
     */
    static SplunkService asFactory(SplunkHttpService splunkHttpService) {
        return splunkHttpService;
    }

    /**
     * Returns the same object, typed as LogSink.
     */
    static LogSink asBinding(SplunkLogManager splunkLogManager) {
        return splunkLogManager;
    }

    static MsisdnProvider getWorkManager(Context context) {
        return MsisdnProvider.getInstance(context);
    }
}
