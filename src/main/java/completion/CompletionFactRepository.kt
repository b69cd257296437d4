package completion

import kotlinx.coroutines.flow.Flow

/**
 * Completed exercises ("completion facts") summed up per day and per period (StatsRepository).
 */
interface CompletionFactRepository {

    fun observeDay(day: Long): Flow<List<CompletionFact>>

    fun observeRange(start: Long, end: Long): Flow<List<FactSummary>>

    suspend fun loadSummary(key: String): PeriodSummary

    suspend fun loadDayStats(day: Long): PeriodSummary?

    suspend fun loadRangeStats(start: Long, end: Long): List<CompletionFact>

    suspend fun loadSessions(key: String, limit: Int): List<SessionStats>

    fun observeDayTotals(day: Long): Flow<CompletionFact>
}
