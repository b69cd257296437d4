/*
 * Pages completion facts from the repository into DayEntry items for the Paging library, moving
 * forward only and keyed by a date string.
 */
package training.progress

import androidx.paging.PagingSource
import androidx.paging.PagingState
import dailystats.DayEntry
import completion.CompletionFact
import completion.CompletionFactRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CompletionFactsUseCase(
    private val repository: CompletionFactRepository
) : PagingSource<String, DayEntry>() {

    /**
     * Produces a day-month-year string in the default time zone and locale.
     */
    private fun formatDate(timestamp: Long): String {
        return SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
            .format(Date(timestamp))
    }

    /**
     * With no refresh key, a refresh starts again from the null first key.
     */
    override fun getRefreshKey(state: PagingState<String, DayEntry>) = null

    override suspend fun load(params: LoadParams<String>): LoadResult<String, DayEntry> {
        return try {
            // The key is null on the first load, and loadSize is passed on as the requested count.
            val data: List<CompletionFact> =  repository.loadSessions(params.key, params.loadSize)

            val items = data.map {
                DayEntry(
                    it.day,
                    true,
                    it.overallScore,
                    it.overallPracticed,
                    it.exercisesCompleted
                )
            }
            // The next page starts at the date of the last loaded fact
            val newKey: String? = data.lastOrNull()?.let { formatDate(it.day) }
            // There is no previous key, so paging runs forward only, and an empty result gives a
            // null next key, which ends paging.
            LoadResult.Page(items, null, newKey)
        } catch (e: Exception) {
            // Any exception from the repository or the mapping becomes an error result.
            LoadResult.Error(e)
        }
    }
}
