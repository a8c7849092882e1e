/*
 * Cellular metric constants with display labels; fromLabel returns the constant whose label
 * matches exactly, otherwise null.
 */
package app.cell

enum class CellMetric(val label: String) {
    RSSI("RSSI"), RSRQ("RSRQ"), RSRP("RSRP"), SINR("SINR"), BAND("BAND"), CGI("CGI"), CQI("CQI");

    companion object {
        @JvmStatic
        fun fromLabel(key: String): CellMetric? {
            return values().find { it.label == key }
        }
    }
}
