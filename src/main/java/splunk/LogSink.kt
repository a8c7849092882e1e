/*
 * Contract for recording a tagged message at a level and flushing recorded messages.
 */
package splunk

interface LogSink {
    fun log(level: LogLevel, tag: String, message: String)
    fun sendLogs()
}
