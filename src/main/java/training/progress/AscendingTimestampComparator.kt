/*
 * Orders timestamp-label pairs by timestamp, earliest first, ignoring labels.
 */
package training.progress

class AscendingTimestampComparator : Comparator<Pair<Long, String>> {
    override fun compare(o1: Pair<Long, String>, o2: Pair<Long, String>): Int {
        return o1.first.compareTo(o2.first)
    }
}
