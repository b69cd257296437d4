/*
 * Orders DayEntry items by start-of-day timestamp, newest first, by swapping the compared
 * operands.
 */
package training.progress

import dailystats.DayEntry

class DescendingTimestampComparator : Comparator<DayEntry> {
    override fun compare(o1: DayEntry, o2: DayEntry): Int {
        return o2.startOfDayTimestamp.compareTo(o1.startOfDayTimestamp)
    }
}
