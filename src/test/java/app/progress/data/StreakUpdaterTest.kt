/*
 * Drives StreakUpdater.recordEntry against an in-memory ProgressRepository that appends every
 * insert to one list, so each test can read back the whole sequence of statuses, counts, dates and
 * freezes used. Seed entries are placed whole days before the current time. The fake's freeze
 * counter drops by one on each consumeFreeze, which lets a test check how many freezes were spent.
 */
package app.progress.data

import app.progress.data.model.Progress
import com.obraria.musiciankit.database.model.StreakEventStatus
import com.obraria.musiciankit.database.model.StreakEventStatus.ACTIVE
import com.obraria.musiciankit.database.model.StreakEventStatus.BROKEN
import com.obraria.musiciankit.database.model.StreakEventStatus.FROZEN
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** A streak is kept, frozen over missed days while freezes last, or broken, as StreakUpdater rules. */
class StreakUpdaterTest {

    /**
     * All four insert methods append to the same list, so latestEntry is just the last insert and
     * list order is insert order; freezes is a var so consumeFreeze can count it down.
     */
    private class Days(var freezes: Int, vararg start: Progress) : ProgressRepository {
        val entries = start.toMutableList()
        override suspend fun latestEntry() = entries.lastOrNull()
        override suspend fun insertStart(progress: Progress) { entries += progress }
        override suspend fun insertExtended(progress: Progress) { entries += progress }
        override suspend fun insertFrozen(progress: Progress) { entries += progress }
        override suspend fun insertBroken(progress: Progress) { entries += progress }
        override suspend fun availableFreezes() = freezes
        override suspend fun consumeFreeze() { freezes-- }
    }

    private val now = System.currentTimeMillis()
    /**
     * A day is 86,400,000 ms (24 hours), so daysAgo(1) is the day id of the moment exactly one day
     * before now.
     */
    private fun daysAgo(n: Int) = StreakDates.dayId(now - n * 86_400_000L)
    private fun at(n: Int) = now - n * 86_400_000L
    /**
     * Seeds an ACTIVE entry n days back with the given count and no freezes used.
     */
    private fun entry(n: Int, count: Int) = Progress(daysAgo(n), at(n), ACTIVE, count, 0)
    private fun Days.statuses(): List<Pair<StreakEventStatus, Int>> = entries.map { it.status to it.count }

    @Test
    fun practiceYesterdayExtendsTheStreak() = runBlocking {
        val days = Days(0, entry(1, 4))
        val milestones = mutableListOf<Int>()
        // The listener passed last receives the new count; a one-day gap extends 4 to 5.
        assertEquals(5, StreakUpdater(days, false) { milestones += it }.recordEntry(now))
        assertEquals(listOf(ACTIVE to 4, ACTIVE to 5), days.statuses())
        assertEquals(StreakDates.dayId(now), days.entries.last().date)
        assertEquals(listOf(5), milestones)
    }

    @Test
    fun missedDaysAreFrozenWhileFreezesCoverThem() = runBlocking {
        val days = Days(2, entry(3, 4))
        assertEquals(7, StreakUpdater(days, false, null).recordEntry(now))
        // An entry three days back leaves two missed days. Two freezes cover them, and each frozen
        // day still adds one (5, 6), so today's entry makes 7.
        assertEquals(listOf(ACTIVE to 4, FROZEN to 5, FROZEN to 6, ACTIVE to 7), days.statuses())
        assertEquals(listOf(0, 1, 2, 2), days.entries.map { it.freezesUsed })
        assertEquals(0, days.freezes)
    }

    @Test
    fun tooFewFreezesBreakTheStreakAndANewOneStarts() = runBlocking {
        val days = Days(1, entry(3, 4))
        // Two missed days with only one freeze break the streak without spending the freeze. The
        // BROKEN entry keeps the old count 4 and is dated the first missed day, and the new streak
        // starts at 1.
        assertEquals(1, StreakUpdater(days, false, null).recordEntry(now))
        assertEquals(listOf(ACTIVE to 4, BROKEN to 4, ACTIVE to 1), days.statuses())
        assertEquals(daysAgo(2), days.entries[1].date)
        assertEquals(1, days.freezes)
    }
}
