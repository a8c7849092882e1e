/*
 * Rewrites one device's schedule once the schedule list arrives. It keeps the existing timelines
 * and sets the enabled and overwrite flags, then saves the schedule and reports the outcome to the
 * string callback.
 */
package hsi.adapter

import app.gateway2.Schedules
import app.gateway2.ScheduleList
import app.network.NetworkCallback as CallbackTask
import app.network.StringCallback

class WifiUpdateCallback (
    private val callback: StringCallback?,
    private val _this: HsiAdapter,
    private val mac: String,
    private val enabled: Boolean,
    private val overwrite: Boolean
): CallbackTask() {
    override fun run() {

        if (error != null) {
            callback?.setError(error)
            callback?.run()
            return
        } else if (success) {
            val schedules = result() as ScheduleList?
            var schedule = _this.findScheduleForMac(mac, schedules)
            // enabled applies only when the found schedule has timelines; otherwise the schedule
            // is saved as disabled. For example, an unknown MAC gives enabled false and null
            // timelines.
            var newSchedule = Schedules(
                mac,
                if (!(schedule?.timelines.isNullOrEmpty())) enabled else false,
                overwrite,
                schedule?.timelines)

            _this.getApiService().setSchedule(newSchedule, object : CallbackTask() {
                override fun run() {
                    if (error != null) {
                        callback?.setError(error)
                    } else {
                        if (success) {
                            // Text "0" marks a successful save.
                            callback?.setText("0")
                        }
                    }

                    // Runs on every outcome of the save, so the caller hears back once.
                    callback?.run()
                }
            })

        } else {
            callback?.setError(UnsupportedOperationException("Something went wrong"))
            callback?.run()
        }
    }
}
