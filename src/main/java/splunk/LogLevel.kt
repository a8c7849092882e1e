/*
 * Log severities, each carrying the short code saved with every stored entry.
 */
package splunk

enum class LogLevel(val code: String) {
    Debug("d"),
    Info("i"),
    Error("e")
}
