/*
 * Pages progress one calendar week at a time as DayEntry items, with the Int key counting weeks
 * back from the current one. Each load builds the seven local-midnight timestamps and dd-MM-yyyy
 * labels of that week, drops days that have not started, then fills each remaining day from the
 * repository. When enabled is false, each day gets its own loadSummary call; when true, a single
 * loadRangeStats call covers the span and results are matched to days by timestamp. Days without
 * data become entries that are marked not completed and hold zeros.
 */
package training.progress

import android.util.Log
import androidx.paging.PagingSource
import androidx.paging.PagingState
import dailystats.DayEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import completion.CompletionFactRepository
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class WeekProgressUseCase(
    private val enabled: Boolean,
    private val repository: CompletionFactRepository,
) : PagingSource<Int, DayEntry>() {

    /**
     * Moves weekOffset weeks from anchorDate, snaps to the locale's first day of week at midnight,
     * then emits seven consecutive days, so an offset of -1 yields the previous week.
     */
    private fun buildWeek(
        anchorDate: Date,
        weekOffset: Int = 0,
        locale: Locale = Locale.getDefault()
    ): List<Pair<Long, String>> {
        val calendar = Calendar.getInstance(locale).apply {
            time = anchorDate
            add(Calendar.WEEK_OF_YEAR, weekOffset)
            // Move to the first day of the target week
            set(Calendar.DAY_OF_WEEK, firstDayOfWeek)
            // Reset time to midnight
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        val dateFormat = SimpleDateFormat("dd-MM-yyyy", locale)

        return buildList {
                repeat(7) {
                    add(
                        Pair(
                            calendar.timeInMillis,
                            dateFormat.format(calendar.time)
                        )
                    )
                    // Adding one day keeps the time at midnight and rolls over month and year
                    // ends.
                    calendar.add(Calendar.DAY_OF_WEEK, 1)
                }
        }
    }

    /**
     * Returns the last millisecond of the timestamp's day in the default time zone, used as the
     * upper bound of the range query.
     */
    private fun endOfDay(timestamp: Long): Long {
        val cal = Calendar.getInstance()
        cal.timeInMillis = timestamp
        cal.set(Calendar.HOUR_OF_DAY, 23)
        cal.set(Calendar.MINUTE, 59)
        cal.set(Calendar.SECOND, 59)
        cal.set(Calendar.MILLISECOND, 999)
        return cal.timeInMillis
    }

    /**
     * Truncates to local midnight, so a value that is already a midnight from buildWeek comes back
     * unchanged.
     */
    private fun startOfDay(millis: Long): Long {
        val calendar = Calendar.getInstance().apply { timeInMillis = millis }
        calendar.apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        return calendar.timeInMillis
    }

    /**
     * A refresh restarts from a null key, which means the current week.
     */
    override fun getRefreshKey(state: PagingState<Int, DayEntry>) = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, DayEntry> {
        return try {
            // A key of 0, or null on the first load, is the current week, and each larger key is
            // one week further back.
            val weekOffset = params.key ?: 0
            // The offset is negated because buildWeek moves forward for positive values.
            val labels = buildWeek(anchorDate = Date(), weekOffset = -weekOffset)
            // Keeps only days whose midnight has passed, so the current week lists today and
            // earlier while past weeks keep all seven days.
            val availableData =labels.filter { it.first < System.currentTimeMillis() }
            // Both branches produce one entry per available day, and the result is then sorted
            // newest first.
            val items = coroutineScope {
                // The per-day requests run concurrently on Dispatchers.IO, and awaitAll keeps
                // input order and fails if any request fails.
                if(!enabled){
                    availableData.map { label ->
                        async(Dispatchers.IO) {
                            // The lookup uses the dd-MM-yyyy label, and a null result means the
                            // day has no data.
                            val data = repository.loadSummary(label.second)
                            val items = if (data != null) {
                                DayEntry(
                                    label.first,
                                    true,
                                    data.overallScore,
                                    data.overallPracticed,
                                    data.exercisesCompleted
                                )
                            }else{
                                DayEntry(
                                    label.first,
                                    false,
                                    0,
                                    0L,
                                    0
                                )
                            }
                            items
                        }
                    }.awaitAll()
                }else {
                    // Sorting makes first() and last() the range bounds, and the list is never
                    // empty here because today's midnight always precedes now.
                    val sortedRequests = availableData.sortedWith(AscendingTimestampComparator())
                    val requestedTimestamps =sortedRequests.map { it.first }
                    // Both ends are widened to whole days so that facts on the first and last days
                    // fall inside the range.
                    val from=  startOfDay(requestedTimestamps.first())
                    val to= endOfDay(requestedTimestamps.last())
                    Log.d("PerfectEar", "#sdsd loaded $from to $to")
                    val completedTasks = repository.loadRangeStats(from, to)
                    // Matching below needs each fact's day to equal buildWeek's midnight timestamp
                    // exactly, and for duplicate days the last fact wins.
                    val byDay = completedTasks.associateBy {
                        it.day
                    }
                    val mappingResult = buildList {
                        availableData.forEach { label ->
                            byDay[label.first]?.let { task ->
                                add(
                                    DayEntry(
                                        label.first,
                                        true,
                                        task.overallScore,
                                        task.overallPracticed,
                                        task.exercisesCompleted
                                    )
                                )
                            } ?: add(
                                DayEntry(
                                    label.first,
                                    false,
                                    0,
                                    0,
                                    0
                                )
                            )
                        }
                    }
                    mappingResult
                }
            }.sortedWith(DescendingTimestampComparator())
            // For example, key 3 gives previous key 2 and next key 4, while keys 0 and 1 give no
            // previous key.
            val newWeekOffset = weekOffset-1
            val previousKey = if (newWeekOffset> 0) newWeekOffset else null
            // The next key is never null, so paging back in time does not end.
            val newKey = weekOffset+1
            LoadResult.Page(items, previousKey, newKey)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
