/*
 * Writes each message to Logcat and, when BuildConfig.SPLUNK_ENABLED is set, also sends the same
 * level, tag and message to a shared LogSink. Only debug and error carry @JvmStatic, so Java
 * callers reach the other two through the Companion.
 */
package app.hsi

import android.util.Log
import com.valsaro.homeisq.BuildConfig
import com.valsaro.homeisq.application.AskeyConfigurationApplication
import splunk.LogLevel
import splunk.LogSink

class LogUtil {

    companion object {
        /**
         * Resolved once when the companion initializes, so if the application instance is null at
         * that point, remote logging stays off.
         */
        private val splunkLogger: LogSink? = AskeyConfigurationApplication.instance?.appGraph

        @JvmStatic
        fun debug(tag: String, msg: String) {
            Log.d(tag, msg)
            if (BuildConfig.SPLUNK_ENABLED) {
                splunkLogger?.log(LogLevel.Debug, tag, msg)
            }
        }

        @JvmStatic
        fun error(tag: String, msg: String) {
            Log.e(tag, msg)
            if (BuildConfig.SPLUNK_ENABLED) {
                splunkLogger?.log(LogLevel.Error, tag, msg)
            }
        }

        fun errorWithThrowable(tag: String, msg: String, tr: Throwable) {
            // The throwable reaches Logcat only, and the sink gets just the tag and message.
            Log.e(tag, msg, tr)
            if (BuildConfig.SPLUNK_ENABLED) {
                splunkLogger?.log(LogLevel.Error, tag, msg)
            }
        }

        fun info(tag: String, msg: String) {
            Log.i(tag, msg)
            if (BuildConfig.SPLUNK_ENABLED) {
                splunkLogger?.log(LogLevel.Info, tag, msg)
            }
        }
    }
}
