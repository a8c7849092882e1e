/*
 * Fills the shared metrics map with adapter-wrapped 5G and LTE cell entries from a telemetry
 * response, keyed by network-type label. It then passes a technology label and that map to
 * callback. The callback runs in every case, including on error, on a null response, or when
 * neither error nor success is set.
 */
package hsi.adapter

import app.cell.NetworkType
import app.gateway.ScanTask
import app.gateway2.CellInfoAdapter
import app.gateway2.NetworkTelemetry
import app.network.NetworkCallback as AsyncResultTask
import com.valsaro.homeisq.model.SignalMetrics

class CellTechnologyMapTask(private val callback: ScanTask?,
                            private val metrics: HashMap<String, SignalMetrics>): AsyncResultTask() {

  override fun run() {
    when {
      error != null -> callback?.setError(error!!)
      success -> {
        val telemetry = result() as NetworkTelemetry?
        if (telemetry != null) {
          val ret = metrics
          val fiveG = telemetry.cell?._5g
          val lte = telemetry.cell?._4g
          // The 5G cell is chosen only when its status is true; otherwise LTE is used, and LTE may
          // be null.
          val currentCell = if (fiveG != null && fiveG.status) fiveG else lte
          if (fiveG != null) ret[NetworkType.FIVE_G.label] = CellInfoAdapter(fiveG)
          if (lte != null) ret[NetworkType.LTE.label] = CellInfoAdapter(lte)
          // The label is 5G whenever the chosen cell's sector has a gNBID, even if that cell came
          // from LTE.
          callback?.setLabel((if (currentCell?.sector?.gNBID != null) NetworkType.FIVE_G else NetworkType.LTE).label)
          callback?.setBands(ret)
        }
      }
    }
    callback?.run()
  }
}
