/*
 * Builds a statistics snapshot for a set of categories from stored answer entries read through the
 * statistics DAO. Each answer's question unit and correctness is recorded in a global tally and in
 * its category's tally. The question and answer units of every entry are collected as well. The
 * result holds the global stats, the per-category map, the requested category array and the
 * non-null unit ids.
 */
package stats

import android.content.Context
import android.util.Log
import androidx.collection.ArrayMap
import app.di2.AppComponentFactory
import app.allevik.CategoryNames
import app.stats4.AnswerStatistics
import com.obraria.musiciankit.model.EntityId
import statistics.StatisticsDao

internal class StatisticsAnalyzer(
    context: Context
) {

    private val statsRepository: StatisticsDao =
        AppComponentFactory.instance.createComponent(context).statisticsDao()

    suspend fun analyze(categories: IntArray): StatsSnapshot {
        Log.d("PerfectEar", "== Analyzing user statistics.")
        val statsByCategory = ArrayMap<Int, AnswerStatistics>()
        val globalStats = AnswerStatistics()
        // Insertion order is kept and repeated units are stored once; null ids may enter here and
        // are removed by filterNotNull when the snapshot is built.
        val knownUnits = LinkedHashSet<EntityId>()
        for (category in categories) {
            Log.d("PerfectEar", "Analyzing category: ${CategoryNames.nameOf(category)}")

            // initialize category answer statistics
            val categoryStats = AnswerStatistics()
            // The entry is stored before any loading, so a category with no answers still appears
            // in the map with an empty tally.
            statsByCategory[category] = categoryStats

            // listStatistics answer entries for the given category
            val answerAttempt = statsRepository.listStatistics(category, 1 * 7, false)
            // The 30-day query runs only when the 7-day query returns nothing, so a category with
            // any entry in the last week never looks further back.
            val answers = if (answerAttempt.isEmpty()) {
                Log.d("PerfectEar", "No data for last week. Attempting to load last month data.")
                statsRepository.listStatistics(category, 30, false)
            } else {
                answerAttempt
            }

            if (answers.isNotEmpty()) {
                for (questionAnswerModel in answers) {
                    globalStats.record(
                        questionAnswerModel.questionUnit,
                        questionAnswerModel.isCorrect
                    )
                    categoryStats.record(
                        questionAnswerModel.questionUnit,
                        questionAnswerModel.isCorrect
                    )
                    knownUnits.add(questionAnswerModel.answerUnit)
                    knownUnits.add(questionAnswerModel.questionUnit)
                }

                // These counts are the global totals accumulated over all categories processed so
                // far, not this category's figures.
                Log.d("PerfectEar", "Correct: ${globalStats.correctCount}; Incorrect: ${globalStats.wrongCount}")
            }
        }

        Log.d("PerfectEar", "== Done.")

        return StatsSnapshot(
            globalStats,
            statsByCategory,
            categories,
            knownUnits.filterNotNull().toSet()
        )
    }

}
