package app.logging;

import android.content.Context;

import androidx.room.Room;
import androidx.work.WorkManager;

import com.valsaro.homeisq.service.splunk.database.SplunkDatabase;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import splunk.LogSink;
import splunk.SplunkApi;
import splunk.SplunkManager;
import splunk.SplunkService;

public abstract class AppModule {
    static OkHttpClient createHttpClient() {
        // Each call builds a new instance with a 15-second connect timeout. Nothing here shares one.
        return new OkHttpClient.Builder().connectTimeout(15L, TimeUnit.SECONDS).build();
    }

    static SplunkDatabase createLogDatabase(Context context) {
        // "log-db" names the on-device database file. Renaming it would open a new, empty
        // database.
        return Room.databaseBuilder(context, SplunkDatabase.class, "log-db").build();
    }

    /**
     * Returns the same object, typed as SplunkApi.
     */
    static SplunkApi asFactory(SplunkService splunkService) {
        return splunkService;
    }

    /**
     * Returns the same object, typed as LogSink.
     */
    static LogSink asBinding(SplunkManager splunkManager) {
        return splunkManager;
    }

    static WorkManager getWorkManager(Context context) {
        return WorkManager.getInstance(context);
    }
}
