package statistics

import java.util.concurrent.TimeUnit

/** The moment [days] days before now, in milliseconds: the start of a statistics query window. */
fun sinceTimestamp(days: Int): Long = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days.toLong())
