package app.gateway2

import com.valsaro.homeisq.model.SignalMetrics

/**
 * Presents a Cell as SignalMetrics, rendering each numeric field as text.
 */
class CellInfoAdapter(private val cell: Cell) : SignalMetrics {
    override val cgi: String
        get() = cell.ecgi

    override val cid: String
        get() = cell.sector.cid.toString()

    override val cqi: String
        get() = cell.cqi.toString()

    /**
     * Only the first band is reported. An empty list gives an empty string, and a null first entry
     * gives null.
     */
    override val pband: String?
        get() = if (cell.sector.bands.isNotEmpty()) cell.sector.bands[0]?.toString() else ""

    override val pbw: String
        get() = cell.bandwidth.toString()

    override val rsrp: String
        get() = cell.sector.rsrp.toString()

    override val rsrq: String
        get() = cell.sector.rsrq.toString()

    override val rssi: String
        get() = cell.sector.rssi.toString()

    override val sinr: String
        get() = cell.sector.sinr.toString()

    override val tac: String
        get() = cell.tac
}
