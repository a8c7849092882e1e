/*
 * Presents a Cell as SignalMetrics, turning each numeric field into a string and reading most
 * radio values from the cell's sector.
 */
package app.gateway2

import com.valsaro.homeisq.model.SignalMetrics

class CellInfoAdapter(private val cell: Cell) : SignalMetrics {
    override fun getCgi(): String
        = cell.ecgi

    override fun getCid(): String
        = cell.sector.cid.toString()

    override fun getCqi(): String
        = cell.cqi.toString()

    /**
     * Only the first band is used; an empty list gives an empty string, while a null first entry
     * gives null.
     */
    override fun getPband(): String?
        = if (cell.sector.bands.isNotEmpty()) cell.sector.bands[0]?.toString() else ""

    override fun getPbw(): String
        = cell.bandwidth.toString()

    override fun getRsrp(): String
        = cell.sector.rsrp.toString()

    override fun getRsrq(): String
        = cell.sector.rsrq.toString()

    override fun getRssi(): String
        = cell.sector.rssi.toString()

    override fun getSinr(): String
        = cell.sector.sinr.toString()

    override fun getTac(): String
        = cell.tac
}
