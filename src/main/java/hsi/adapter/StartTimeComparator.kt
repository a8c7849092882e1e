/*
 * Orders timelines by start time; compareValues puts null start times first.
 */
package hsi.adapter

import app.gateway2.Timeline

class StartTimeComparator : Comparator<Timeline> {
    override fun compare(a: Timeline, b: Timeline): Int {
        return compareValues(a.startTime, b.startTime)
    }
}
