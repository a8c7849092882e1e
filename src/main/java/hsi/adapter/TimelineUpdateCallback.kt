/*
 * Adds time ranges to one device's schedule once the current schedule list arrives. It builds
 * timelines from the from/to range and from the next range for the given days, then creates or
 * merges that device's schedule. An overlapping schedule is rejected; otherwise it is saved. The
 * string callback gets the error, or the text "0" after a successful save.
 */
package hsi.adapter

import app.gateway2.Schedules
import app.gateway2.ScheduleList
import app.network.NetworkCallback as CallbackTask
import app.network.StringCallback
import com.valsaro.homeisq.model.Weekday
import app.errors.OverlapException
import java.util.Calendar

class TimelineUpdateCallback (
    private val callback: StringCallback?,
    private val _this: HsiAdapter,
    private val from: Calendar?,
    private val to: Calendar?,
    private val days: Array<Weekday?>?,
    private val nextFrom: Calendar?,
    private val nextTo: Calendar?,
    private val mac: String?,
    private val enabled: Boolean
): CallbackTask() {
    override fun run() {

        if (error != null) {
            callback?.setError(error)
            callback?.run()
        } else {
            if (success) {
                val scheduleList = result() as ScheduleList?

                val timelines = _this.buildTimelines(from!!, to!!, days)
                val nextTimelines = _this.buildTimelines(nextFrom!!, nextTo!!, days)

                var schedule = _this.findScheduleForMac(mac!!, scheduleList)
                // A device with no schedule gets a new one holding only the first range's
                // timelines, keyed by its MAC in upper case.
                if (schedule == null) {
                    schedule = Schedules(
                        mac!!.uppercase(),
                        enabled,
                        false,
                        timelines)
                } else {
                    // An existing schedule's timelines are merged with the next range's timelines,
                    // and then the first range's timelines are appended.
                    var merged = _this.mergeWithTimelines(schedule.timelines?.toMutableList(), nextTimelines)
                    merged?.addAll(timelines)

                    schedule.timelines = merged?.toTypedArray()
                }

                // Checked before saving, so an overlapping result is reported as OverlapException
                // and setSchedule is not called.
                if (_this.hasOverlappingTimelines(schedule)) {
                    callback?.setError(OverlapException())
                    callback?.run()
                    return
                }

                _this.getApiService().setSchedule(schedule, object : CallbackTask() {
                    override fun run() {
                        if (error != null) {
                            callback?.setError(error)
                        } else if (success) {
                            callback!!.setText("0")
                        }

                        callback?.run()
                    }
                })
            }
        }
    }
}
