/*
 * Computes, for each clef, how many answers were selected and unselected in the chosen period, and
 * which notes account for many of the unselected ones. The result is exposed as LiveData of
 * ClefAggregate. A period change recomputes the start time, restarts the repository query through
 * flatMapLatest, and rebuilds the aggregate from every emitted list.
 */
package app.statistics.ui

import android.app.Application
import androidx.collection.ArrayMap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.asLiveData
import app.di2.AppComponentFactory
import app.music.theory.Clef
import app.music.theory.Note
import app.stats.period.StatPeriod
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import music.staff.NotePlacement
import quiz.ClefAggregate
import quiz.ClefState
import java.util.Calendar

class StatisticsViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = AppComponentFactory.instance.createComponent(getApplication()).statisticsRepository()

    private val period = MutableStateFlow(StatPeriod.WEEK)

    @OptIn(ExperimentalCoroutinesApi::class)
    val stats = period
        .map { period ->
            Calendar.getInstance().also {
                it.add(Calendar.DATE, -period.days)
            }.timeInMillis
        }
        .flatMapLatest { repository.observeNoteAt(it) }
        .map { buildGraphData(it) }
        .asLiveData()

    /**
     * Both lists are indexed by Clef ordinal, with one entry per clef.
     */
    private fun buildGraphData(list: List<NotePlacement>): ClefAggregate {
        // map between clef and errors per note
        val map = Clef.entries.map { ArrayMap<Note, Int>() }
        val summary = Clef.entries.map { ClefState(it) }

        list.forEach { note ->
            if (!note.isSelected) {
                // Counts unselected answers per targetNote within the clef.
                val notes = map[note.clef.ordinal]
                notes[note.targetNote] = (notes[note.targetNote] ?: 0) + 1
            }

            val index = summary[note.clef.ordinal]
            if (note.isSelected) {
                // index counts selected answers and total counts unselected ones.
                index.index = index.index + 1
            } else {
                index.total = index.total + 1
            }
        }

        // A note is added, in descending count order, when its count is at least a tenth of the
        // clef's total; with total 30 a count of 3 qualifies and 2 does not. A clef only has
        // entries after an unselected answer, so total is at least 1 here.
        map.indices.forEach { position ->
            map[position].entries
                .map { it -> it.key to it.value }
                .sortedByDescending { it.second }
                .forEach { (note, answerCount) ->
                    if (answerCount.toFloat() / summary[position].total >= 0.1F) {
                        summary[position].items.add(note)
                    }
                }
        }

        return ClefAggregate(summary)
    }
}
