/*
 * Builds a NetworkStatus from telemetry for callback, using whichever cell reports status true.
 * The summary stays null when no cell is active, and no status is set when telemetry is null.
 * Callback runs in every case.
 */
package hsi.adapter

import app.gateway.RouterCommand
import app.gateway2.NetworkTelemetry
import app.network.NetworkCallback as AsyncResultTask
import com.valsaro.homeisq.model.NetworkStatus

class GetStatusSummaryTask(private val callback: RouterCommand?): AsyncResultTask() {
  override fun run() {
    if (error != null) {
      callback?.setError(error!!)
    } else if (success) {
      val telemetry = result() as NetworkTelemetry?
      if (telemetry != null) {
        val fiveG = telemetry.cell?._5g
        val lte = telemetry.cell?._4g
        // LTE wins when both cells are active, unlike CellTechnologyMapTask, which prefers 5G.
        val currentCell =
          if (lte != null && lte.status) lte
          else if (fiveG != null && fiveG.status) fiveG
          else null
        val hasService: Boolean = telemetry.cell?.generic?.hasIPv6 == true
        // Reads "no service" unless hasIPv6 is true, so an active cell can still be summarized as
        // having no service; for example an active LTE cell with hasIPv6 false gives "no service".
        val technology =
          if (hasService) if (lte != null && lte.status) "LTE" else if (fiveG != null && fiveG.status) "5G" else "no service" else "no service"
        var summary: NetworkStatus? = null
        if (currentCell != null) {
          summary = NetworkStatus(
            telemetry.sim?.status.toString(),
            currentCell.sector.bars.toString(),
            technology,
            currentCell.plmn,
            telemetry.cell?.generic?.roaming.toString()
          )
        }
        callback?.setStatus(summary)
      }
    }
    callback?.run()
  }
}
