package app.gateway2

import com.valsaro.homeisq.model.ScheduleManager
import com.valsaro.homeisq.model.TimeBlock
import com.valsaro.homeisq.model.WeekSchedule
import com.valsaro.homeisq.model.Weekday
import java.util.Calendar

/**
 * Builds a Monday-first week schedule from the timelines; a null schedules value leaves every day
 * empty.
 */
class DeviceScheduler(private val schedules: Schedules?) : ScheduleManager {
    var deviceSched: WeekSchedule=WeekSchedule()

    init {
        val weekdays=deviceSched.dayList
        schedules?.timelines?.forEach {
            it.daysOfWeek?.forEach { day->

                val startCal=Calendar.getInstance()
                val endCal=Calendar.getInstance()
                // Day names are uppercased before lookup; an unknown name throws
                // IllegalArgumentException.
                val dayIndex= Timeline.DayOfWeek.valueOf(day.uppercase()).ordinal  // 0- 6 are sun - sat
                val startParts=it.startTime?.split(":")?.toTypedArray()
                val endParts=it.endTime?.split(":")?.toTypedArray()
                startCal.set(Calendar.DAY_OF_WEEK, dayIndex+1) // Calendar's days of week are 1-7
                // Times must be "H:mm"; a missing time throws on !!, and a time with no colon
                // throws on index 1.
                startCal.set(Calendar.HOUR_OF_DAY, startParts?.get(0)?.toInt()!!)
                startCal.set(Calendar.MINUTE, startParts[1].toInt())
                startCal.set(Calendar.SECOND, 0)
                endCal.set(Calendar.DAY_OF_WEEK, dayIndex+1) // Calendar's days of week are 1-7
                endCal.set(Calendar.HOUR_OF_DAY, endParts?.get(0)?.toInt()!!)
                endCal.set(Calendar.MINUTE, endParts[1].toInt())
                endCal.set(Calendar.SECOND, 0)
                // the day list starts on Monday, the timeline days start on Sunday
                val index: Int
                // Example: Sunday 0 goes to 6, Tuesday 2 goes to 1.
                if (dayIndex==0) index=6
                else index=dayIndex-1
                weekdays[index].blocks.add(TimeBlock(startCal, endCal))
            }
        }
        deviceSched.dayList = weekdays
    }

    override fun getDeviceSchedule(): WeekSchedule
        = deviceSched

    override fun getStartOfNextScheduleBlock(currentTime: Calendar?): Calendar? {
        var nextBlock:TimeBlock?=null
        // Calendar Sunday is 1, giving -1, mapped to 6 below; Monday 2 gives 0. A null currentTime
        // throws here.
        val currentTimeDay = currentTime?.get(Calendar.DAY_OF_WEEK)!!-2 // -2 because schedule days start on monday
        val startDay = if (currentTimeDay<0) 6 else currentTimeDay
        val schedule=deviceSchedule.dayList
        // The indexing below expects seven days once the list is non-empty.
        if (schedule.isEmpty()) return null
        var scheduleDay = startDay
        do {
            for (storedBlock in schedule[scheduleDay].blocks) {
                val block = TimeBlock(storedBlock.startCalendar.clone() as Calendar, storedBlock.endCalendar.clone() as Calendar)
                // This moves copies of the stored block calendars forward.
                if (currentTime.get(Calendar.DAY_OF_WEEK)>block.startCalendar.get(Calendar.DAY_OF_WEEK)) {
                    block.startCalendar.add(Calendar.WEEK_OF_YEAR,1)
                    block.endCalendar.add(Calendar.WEEK_OF_YEAR, 1)
                }
                // Only today's blocks can be running now or already finished.
                if (scheduleDay==startDay) {
                    //condition 1: current time is after a scheduled on block and there is no next block
                    // condition 2: the schedule is currently on, return its end
                    if (currentTime!=null && currentTime.after(block.endCalendar) && nextBlock==null) {
                        nextBlock=block
                    } else if (currentTime!=null && currentTime.after(block.startCalendar) &&
                        currentTime.before(block.endCalendar)
                    ) {
                        return block.endCalendar
                    }
                }
                // condition 3: time is currently off, find start of next on instance
                if (currentTime!=null && currentTime.before(block.startCalendar)) {
                    // Returns the first later start, in day order and then insertion order.
                    return block.startCalendar
                }
            }
            scheduleDay=(scheduleDay+1)%7
        } while (scheduleDay!=startDay)
        // Falls back to the next weekly start of a block that already ended today.
        return if (nextBlock!=null) {
            nextBlock.startCalendar.apply { add(Calendar.WEEK_OF_YEAR, 1) }
        }
        else null
    }

    /**
     * Schedules come only from the constructor; updates are ignored.
     */
    override fun updateDeviceSchedule(
        dayArray: Array<Weekday>?,
        startCal: Calendar?,
        endCal: Calendar?,
        blockOn: Boolean
    ) {
        // no-op
    }
}
