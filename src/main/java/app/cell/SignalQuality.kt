/*
 * Signal quality grades with display labels; findByLabel matches a label exactly or returns null.
 */
package app.cell

enum class SignalQuality(val label: String) {
    EXCELLENT("Excellent"), GOOD("Good"), POOR("Poor"), INVALID("Not available at this time");

    companion object {
        fun findByLabel(label: String): SignalQuality? {
            return SignalQuality.values().find { it.label == label }
        }
    }
}
