/*
 * Handles a schedule-list response by building timelines from start, end and weekdays, then either
 * appending them to the device's schedule (create) or merging them into its existing schedule, and
 * saving the result. start, end and mac must be non-null on the success path. An error, a missing
 * schedule, an update with other than one weekday, or overlapping timelines each end the task with
 * an error on callback. Once saved, the outcome reaches callback through CompletionCallbackTask.
 * If neither error nor success is set, nothing is reported.
 */
package hsi.adapter

import app.gateway2.ScheduleList
import app.gateway2.Schedules
import app.network.NetworkCallback as AsyncResultTask
import app.network.StringCallback
import app.errors.InvalidWeekdayException
import app.errors.OverlapException
import com.valsaro.homeisq.model.Weekday
import java.util.Calendar
import java.util.Locale

class ApplyTimelinesTask(private val callback: StringCallback?,
                         private val adapter: HsiAdapter,
                         private val start: Calendar?,
                         private val end: Calendar?,
                         private val weekdays: Array<Weekday?>?,
                         private val mac: String?,
                         private val create: Boolean,
                         private val enabled: Boolean): AsyncResultTask() {
  override fun run() {
    if (error != null) {
      callback?.setError(error!!)
      callback?.run()
    } else if (success) {
      val allSchedules = result() as ScheduleList?
      val timelines = adapter.buildTimelines(start!!, end!!, weekdays)
      var schedules = adapter.findScheduleForMac(mac!!, allSchedules)

      if (create) {
        if (schedules == null) {
          // A new schedule uses the uppercased MAC and holds only the new timelines.
          schedules = Schedules(mac.uppercase(Locale.getDefault()), enabled, false, timelines)
        } else {
          schedules.isEnabled = enabled
          val newTimelines = schedules.timelines!!
          schedules.timelines = newTimelines.plus(timelines)
        }
      } else {
        // An update must name exactly one weekday, so an empty or multi-day array is rejected
        // here.
        if (weekdays == null || weekdays.size != 1) {
          callback!!.setError(InvalidWeekdayException())
          callback!!.run()
          return
        }
        // The merge runs before the null check, so mergeWithTimelines gets null timelines when no
        // schedule exists.
        val merged = adapter.mergeWithTimelines(
          schedules?.timelines?.toMutableList(), timelines)
        if (schedules == null) {
          callback!!.setError(IllegalStateException("No schedule stored for this device"))
          callback!!.run()
          return
        }
        schedules.timelines = merged?.toTypedArray()
      }
      // Overlaps are checked on both paths, after the timelines have been combined.
      if (adapter.hasOverlappingTimelines(schedules!!)) {
        callback!!.setError(OverlapException())
        callback!!.run()
        return
      }
      // A schedule without timelines is switched off
      if (schedules.timelines.isNullOrEmpty()) {
        schedules.isEnabled = false
      }
      // This step only runs once every check above has passed.
      adapter.getApiService().setSchedule(schedules, CompletionCallbackTask(callback))
    }
  }
}
