/*
 * Buffers log messages in a local database and uploads them later as one batch of base64-encoded
 * records. log() stamps each entry with the call time and inserts it on the IO dispatcher.
 * sendLogs() reads every stored entry, builds a Records payload through buildRecords and
 * wrapEnvelope, posts it through SplunkApi, and deletes the batch only after the post succeeds.
 * Constructing the manager enqueues a unique 30-minute WorkManager job for SplunkLogWorker and
 * starts a handler thread that calls sendLogs each minute. Shared preferences supply the gateway
 * fields and hold the device id reused in every envelope.
 */
package splunk

import android.os.Handler
import android.os.HandlerThread
import android.util.Base64
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.hsi.SharedPreferencesStore
import com.valsaro.homeisq.service.splunk.database.SplunkDatabase
import com.valsaro.homeisq.service.splunk.worker.SplunkLogWorker
import com.valsaro.homeisq.utils.BrowserUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.LogEntry
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.TimeUnit

class SplunkManager(
    private val sharedPreferences: SharedPreferencesStore,
    private val splunkService: SplunkApi,
    private val db: SplunkDatabase,
    private val workManager: WorkManager
): LogSink {
    /**
     * The Z is a quoted literal in this pattern, not a zone-offset field.
     */
    private val timestampFormat = "yyyy-MM-dd'T'HH:mm:ss'Z'"
    /**
     * Stays null until startScheduler runs; once it is set, later calls start no second thread.
     */
    private var handler: Handler? = null
    /**
     * 1 × 60000 ms, so one minute between handler-driven sends.
     */
    private val sendDelayMs = 1 * 60000L
    /**
     * Unique work name; together with KEEP, enqueuing again under it leaves an existing schedule
     * in place.
     */
    private val workName = "SPLUNK_LOG_SCHEDULER"
    private val workIntervalMinutes = 30L
    private val deviceIdKey = "DEVICE_ID_FOR_SPLUNK_LOGGING"

    /**
     * Both schedulers start as soon as an instance is created.
     */
    init {
        scheduleWork()
    }

    /**
     * Only called once hasAllFields has confirmed all six values are non-empty.
     */
    private fun buildGatewayInfo(
        firmware: String, imei: String, imsi: String,
        iccid: String, msisdn: String, manufacturer: String
    ) = JSONObject().apply {
        put("manufacturer", manufacturer)
        put("firmware", firmware)
        put("imei", imei)
        put("imsi", imsi)
        put("iccid", iccid)
        put("msisdn", msisdn)
    }

    // Wraps a log payload in an envelope and base64-encodes it as a record
    private fun wrapEnvelope(payload: JSONObject, timestamp: String): JSONObject {
        // The same UUID serves as the envelope Id and as the record's PartitionKey.
        val messageId = UUID.randomUUID().toString()
        val deviceId = getOrCreateDeviceId()
        val dataObject = JSONObject().apply {
            put("Id", messageId)
            put("Timestamp", timestamp)
            put("DeviceId", deviceId)
            put("Payload", payload)
        }

        // NO_WRAP keeps the encoded text on a single line, with no inserted newlines.
        val encoded = Base64.encodeToString(
            dataObject.toString().toByteArray(Charsets.UTF_8), Base64.NO_WRAP
        )

        return JSONObject().apply {
            put("Data", encoded)
            put("PartitionKey", messageId)
        }
    }

    private fun buildRecords(list: List<LogEntry>): JSONObject {
        val jsonArray = JSONArray()

        // Gateway fields are read once per batch and shared by every record in it.
        val firmwareVersion = sharedPreferences.getString("FIRMWARE_VERSION")
        val imei = sharedPreferences.getString("IMEI")
        val imsi = sharedPreferences.getString("IMSI")
        val iccid = sharedPreferences.getString("ICCID")
        val msisdn = sharedPreferences.getString("MSISDN")
        val gwVendor = sharedPreferences.getString("GATEWAY_VENDOR")

        // Null and empty both count as missing, so one blank field drops gatewayInformation from
        // every record in the batch.
        val hasAllInfo = hasAllFields(firmwareVersion, imei, imsi, iccid, msisdn, gwVendor)

        val gatewayInfo = if (hasAllInfo) {
            buildGatewayInfo(
                firmwareVersion!!, imei!!, imsi!!, iccid!!, msisdn!!, gwVendor!!
            )
        } else null

        for (log in list) {
            val inner = JSONObject().apply {
                put("platform", "Android")
                put("message", log.message)
                put("loglevel", log.level)
                put("tag", log.tag)
                if (hasAllInfo) {
                    put("gatewayInformation", gatewayInfo)
                }
            }

            // The timestamp is the one captured when log() was called, not the send time.
            val aLog = wrapEnvelope(inner, log.timestamp)
            jsonArray.put(aLog)
        }

        return JSONObject().apply {
            put("Records", jsonArray)
        }
    }

    /**
     * Called once per record. On a fresh install with three pending entries, the first call
     * creates and stores the id, and the next two read it back.
     */
    private fun getOrCreateDeviceId(): String {
        val existing = sharedPreferences.getString(deviceIdKey)
        if (existing != null) {
            return existing
        }

        val newId = UUID.randomUUID().toString()
        sharedPreferences.putString(deviceIdKey, newId)
        return newId
    }

    private fun hasAllFields(
        firmware: String?, imei: String?, imsi: String?,
        iccid: String?, msisdn: String?, manufacturer: String?
    ): Boolean {
        return !firmware.isNullOrEmpty()
                && !imei.isNullOrEmpty()
                && !imsi.isNullOrEmpty()
                && !iccid.isNullOrEmpty()
                && !msisdn.isNullOrEmpty()
                && !manufacturer.isNullOrEmpty()
    }

    /**
     * The task posts itself again after each run, so sends repeat every sendDelayMs, the first one
     * a minute after start. sendLogs only launches a coroutine, so the interval runs from each
     * launch, not from upload completion.
     */
    private fun startScheduler() {
        if (handler == null) {
            val handlerThread = HandlerThread("HandlerThread")
            handlerThread.start()

            handler = Handler(handlerThread.looper)
            val task = object : Runnable {
                override fun run() {
                    sendLogs()
                    handler?.postDelayed(this, sendDelayMs)
                }
            }
            handler?.postDelayed(task, sendDelayMs)
        }
    }

    override fun sendLogs() {
        CoroutineScope(Dispatchers.IO).launch {
            val dao = db.logDao()
            // Every stored entry goes into a single batch.
            val batch = dao.getAll()

            if (batch.isEmpty()) return@launch

            val payload = buildRecords(batch)

            // Any exception, including the one SplunkService raises for a non-2xx status, ends the
            // run before deletion, so the entries are sent again on a later run.
            try {
                splunkService.send(payload)
            } catch (e: Exception) {
                return@launch
            }

            try {
                // Only the entries that were sent are deleted, so entries inserted during the
                // upload remain stored.
                dao.delete(batch)
            } catch (e: Exception) {}
        }
    }

    override fun log(logLevel: LogLevel, tag: String, message: String) {
        // The time is captured on the calling thread before the launch, so a delayed insert still
        // keeps the call time.
        val currentTimeStamp = BrowserUtils.formatUtcDate(timestampFormat)
        // The insert is asynchronous, so log returns before the entry is stored.
        CoroutineScope(Dispatchers.IO).launch {
            val log = LogEntry(logLevel.code, tag, message, currentTimeStamp)
            db.logDao().insert(log)
        }
    }

    fun scheduleWork() {
        val work = PeriodicWorkRequest.Builder(
            SplunkLogWorker::class.java,
            workIntervalMinutes,
            TimeUnit.MINUTES
        ).build()

        workManager.enqueueUniquePeriodicWork(
            workName,
            ExistingPeriodicWorkPolicy.KEEP,
            work
        )

        // Runs after the WorkManager enqueue; the handler guard keeps repeated scheduleWork calls
        // down to one thread.
        startScheduler()
    }
}
