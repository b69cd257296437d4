package app.scorescreen

/**
 * Answer times of one exercise run in milliseconds, in the order ScoreSummaries builds them:
 * average (rounded), longest, shortest and total.
 */
data class DurationStatistics(val averageMs: Long, val maxMs: Long, val minMs: Long, val totalMs: Long)
