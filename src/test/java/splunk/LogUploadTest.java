package splunk;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.valsaro.homeisq.activity.GatewayScreens;
import com.valsaro.homeisq.application.AppComponent;
import com.valsaro.homeisq.application.AskeyConfigurationApplication;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.hsi.LogUtil;

/**
 * Log lines go to the Room table of "log-db" and are uploaded to the log server whose address
 * Remote Config's splunk_logging_url gives (here a MockWebServer on loopback, set in the prefs
 * where the app keeps that value). The Robolectric sandbox is this class's own (no other test
 * names the package "splunk"): LogUtil takes the application's sink once, when it is first loaded,
 * so in a sandbox where earlier tests logged it would still hold their application's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "splunk")
public class LogUploadTest {

    private final AskeyConfigurationApplication app =
            (AskeyConfigurationApplication) RuntimeEnvironment.getApplication();
    private final MockWebServer logServer = new MockWebServer();
    private volatile int status = 200;

    @Before
    public void startLogServer() throws Exception {
        logServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(status).setBody("{\"code\":" + status + "}");
            }
        });
        logServer.start(InetAddress.getLoopbackAddress(), 0);
    }

    @After
    public void stopLogServer() throws Exception {
        logServer.close();
    }

    @Test
    public void linesLoggedThroughLogUtilAreUploadedByTheScheduledWorkerThenRemoved() throws Exception {
        LogUtil.debug("Probe", "gateway found");
        LogUtil.error("Probe", "sign-in failed");
        awaitRows(2);

        startAgain();
        List<WorkInfo> scheduled = WorkManager.getInstance(app).getWorkInfosForUniqueWork("SPLUNK_LOG_SCHEDULER").get();
        assertEquals(1, scheduled.size());
        assertEquals(WorkInfo.State.ENQUEUED, scheduled.get(0).getState());
        // JobScheduler's part, as SystemJobService does when the job is due.
        WorkManagerImpl.getInstance(app).startWork(scheduled.get(0).getId().toString());

        RecordedRequest upload = awaitUpload();
        assertEquals("POST", upload.getMethod());
        assertEquals("/collector", upload.getPath());
        assertEquals(List.of("d Probe gateway found", "e Probe sign-in failed"), lines(upload));
        awaitRows(0);
    }

    @Test
    public void aFailedUploadKeepsTheLinesForTheNextRun() throws Exception {
        app.getAppGraph().log(LogLevel.Error, "Probe", "kept line");
        awaitRows(1);

        status = 503;
        LogSink sink = startAgain();
        sink.sendLogs();
        assertEquals(List.of("e Probe kept line"), lines(awaitUpload()));
        awaitUploadsDone();
        assertEquals(1, rows());

        status = 200;
        sink.sendLogs();
        RecordedRequest retry = awaitUpload();
        assertEquals(List.of("e Probe kept line"), lines(retry));
        assertEquals("the first answer was closed, so its connection is used again", 1, retry.getSequenceNumber());
        awaitRows(0);
    }

    /**
     * The app's next start, with the log server's address stored where the app reads it at start
     * (where saveSplunkUrl keeps splunk_logging_url): AppComponent builds its graph again.
     */
    private LogSink startAgain() {
        app.getSharedPreferences("com.valsaro.homeisq.routerConfig", Context.MODE_PRIVATE).edit()
                .putString("com.valsaro.homeisq.splunkUrl", logServer.url("/collector").toString()).commit();
        AppComponent.builder().application(app).build().inject(app);
        return app.getAppGraph();
    }

    /** Level, tag and message of each record of an upload, sorted (each record's Data is base64 JSON). */
    private static List<String> lines(RecordedRequest upload) throws Exception {
        JSONArray records = new JSONObject(upload.getBody().readUtf8()).getJSONArray("Records");
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.getJSONObject(i);
            JSONObject data = new JSONObject(new String(
                    Base64.getDecoder().decode(record.getString("Data")), StandardCharsets.UTF_8));
            assertEquals(record.getString("PartitionKey"), data.getString("Id"));
            JSONObject payload = data.getJSONObject("Payload");
            lines.add(payload.getString("loglevel") + " " + payload.getString("tag") + " "
                    + payload.getString("message"));
        }
        Collections.sort(lines);
        return lines;
    }

    /** The next request the log server receives (WorkManager starts workers on the main looper). */
    private RecordedRequest awaitUpload() {
        RecordedRequest[] upload = new RecordedRequest[1];
        CountDownLatch done = new CountDownLatch(1);
        GatewayScreens.await(done, () -> {
            try {
                upload[0] = logServer.takeRequest(0, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (upload[0] != null) {
                done.countDown();
            }
        });
        return upload[0];
    }

    /**
     * Waits until no thread runs an upload of SplunkManager any more: each upload runs from start
     * to end on one IO thread (its send and database calls block), so its frames show until it ends.
     */
    private static void awaitUploadsDone() {
        CountDownLatch done = new CountDownLatch(1);
        GatewayScreens.await(done, () -> {
            boolean uploading = Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                    .anyMatch(frame -> frame.getClassName().startsWith("splunk.SplunkManager$sendLogs"));
            if (!uploading) {
                done.countDown();
            }
        });
    }

    /** Waits until the log table holds this many rows (the app writes them on its own threads). */
    private void awaitRows(long count) {
        CountDownLatch done = new CountDownLatch(1);
        GatewayScreens.await(done, () -> {
            if (rows() == count) {
                done.countDown();
            }
        });
    }

    private long rows() {
        File file = app.getDatabasePath("log-db");
        if (!file.exists()) {
            return -1;
        }
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
            return DatabaseUtils.queryNumEntries(db, "SplunkLog");
        } catch (SQLiteException e) {
            // Room has not created the table yet.
            return -1;
        }
    }
}
