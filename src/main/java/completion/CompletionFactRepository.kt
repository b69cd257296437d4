package completion

import kotlinx.coroutines.flow.Flow

/**
 * Completed exercises ("completion facts") summed up per day and per period (StatsRepository).
 */
interface CompletionFactRepository {

    fun observeDay(day: Long): Flow<List<CompletionFact>>

    fun observeRange(start: Long, end: Long): Flow<List<FactSummary>>

    /** The day's facts for a "dd-MM-yyyy" key, or null for a day without any. */
    suspend fun loadSummary(key: String): CompletionFact?

    suspend fun loadDayStats(day: Long): PeriodSummary?

    suspend fun loadRangeStats(start: Long, end: Long): List<CompletionFact>

    /** One page of day facts from the "dd-MM-yyyy" key on (the first page for a null key). */
    suspend fun loadSessions(key: String?, limit: Int): List<CompletionFact>

    fun observeDayTotals(day: Long): Flow<CompletionFact>
}
