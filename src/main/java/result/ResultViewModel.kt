/*
 * Builds the rows of the results screen from a CalculatedScore and an ExerciseResultsModel and
 * exposes them as LiveData. buildItems assembles the summary rows from the score, the model and
 * the ScoreSummaries helpers. When shouldLoadHistory passes, init maps the statistics DAO's stream
 * for the session, so each emission rebuilds the summary and appends a title row and one model row
 * per stored entry. Otherwise results holds one fixed summary list. Factory lets the view model
 * provider construct the class with these arguments.
 */
package result

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import app.di2.AppComponentFactory
import app.resource.ids.StyleIds
import app.scorescreen.CalculatedScore
import app.scorescreen.ExerciseResultsModel
import app.scorescreen.NameValuePair
import app.scorescreen.ScoreSummaries
import app.scorescreen.StatisticsElement
import kotlinx.coroutines.flow.map
import java.util.Locale

class ResultViewModel(
        private val application: Application,
        private val score: CalculatedScore,
        private val model: ExerciseResultsModel) : ViewModel() {

    class Factory(private val application: Application,
                  private val model: ExerciseResultsModel,
                  private val score: CalculatedScore) : ViewModelProvider.Factory {

        /**
         * The constructor takes score before model, the reverse of Factory's own parameter order.
         */
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return ResultViewModel(application, score, model) as T
        }
    }

    /**
     * This is declared above init because Kotlin runs initializers in declaration order, and init
     * reads repository, which would still be unset if this moved below it.
     */
    private val repository = AppComponentFactory
            .createComponent(application)
            .statisticsDao()

    val results: LiveData<List<ResultItem>>

    init {
        // The value is copied into a local so the null check smart-casts it for observeStatistics.
        val sessionId = model.sessionId
        if (shouldLoadHistory() && sessionId != null) {
            results = repository.observeStatistics(sessionId).map { history ->
                val list = ArrayList<ResultItem>(buildItems())
                // An empty history adds no title row and leaves just the summary.
                if (history.isNotEmpty()) {
                    list.add(ResultItem.createTitleRow(application.getString(StyleIds.styleBaseTheme)))
                    val entries = history.map {
                        StatisticsElement(it.isCorrect, it.questionUnitName, it.answerUnit)
                    }
                    list.addAll(entries.map { ResultItem.createModelRow(it, true) })
                }
                list
            }.asLiveData()
        } else {
            results = MutableLiveData(buildItems())
        }
    }

    private fun shouldLoadHistory(): Boolean {
        // Category ids whose statistics history is listed.
        val categoriesList = arrayOf(10, 0, 1, 5, 2, 11, 3, 12, 4)
        return model.sessionId != null && categoriesList.contains(model.categoryId)
    }

    private fun buildItems(): ArrayList<ResultItem> {
        val list = ArrayList<ResultItem>()

        list.add(ResultItem.createTitleRow(application.getString(StyleIds.styleHeader)))

        // Score rows appear only for point-counting exercises; the correct-answer, total and
        // percentage rows follow in every case.
        if (model.isCountPoints) {
            val name = application.getString(StyleIds.styleNavigation)
            val value = score.points.toString()
            list.add(ResultItem.createRow(NameValuePair(name, value), false))

            // At most one max-points row is added, labelled by the bonus type; with any other
            // bonus type the row is skipped.
            if (score.bonusFor == CalculatedScore.BonusType.TIME) {
                val name = application.getString(StyleIds.styleSearch)
                val value = score.maxPoints.toString()
                list.add(ResultItem.createRow(NameValuePair(name, value), false))
            } else if (score.bonusFor == CalculatedScore.BonusType.ACCURACY) {
                val name = application.getString(StyleIds.styleMenu)
                val value = score.maxPoints.toString()
                list.add(ResultItem.createRow(NameValuePair(name, value), false))
            }

            run {
                val name = application.getString(StyleIds.styleSpinner)
                val value = score.streak.toString()
                list.add(ResultItem.createRow(NameValuePair(name, value), false))
            }
            run {
                val name = application.getString(StyleIds.styleProgress)
                // Locale.US keeps the decimal point fixed whatever the device locale; for example,
                // 87.46 shows as 87.5.
                val value = String.format(Locale.US, "%.1f", score.accuracy)
                list.add(ResultItem.createRow(NameValuePair(name, value), false))
            }
            run {
                val name = application.getString(StyleIds.styleToolbar)
                val value = score.timeSeconds.toString()
                list.add(ResultItem.createRow(NameValuePair(name, value), false))
            }
        }
        run {
            val name = application.getString(StyleIds.styleEditText)
            val value = ScoreSummaries.countCorrectAnswers(model).toString()
            // The second argument here is isCountPoints, unlike the false passed for the
            // neighbouring rows.
            list.add(ResultItem.createRow(NameValuePair(name, value), model.isCountPoints))
        }
        run {
            val name = application.getString(StyleIds.styleTabs)
            val value = model.totalQuestions.toString()
            list.add(ResultItem.createRow(NameValuePair(name, value), false))
        }
        run {
            // The percentage is truncated toward zero: 7 correct out of 8 gives 87.5, shown as 87.
            // Because the division is on floats, zero questions yields NaN or Infinity before
            // toInt rather than throwing.
            val percent = (ScoreSummaries.countCorrectAnswers(model).toFloat() / model.totalQuestions * 100).toInt()
            val name = application.getString(StyleIds.styleSwitch)
            val value = percent.toString()
            list.add(ResultItem.createRow(NameValuePair(name, value), false))
        }
        // A null result skips all four timing rows. Each value is divided by 1000 and printed with
        // three decimals, so 1234 shows as 1.234s.
        ScoreSummaries.computeFilteredDurationStats(model)?.let { stats ->
            list.run {
                add(ResultItem.createRow(NameValuePair(application.getString(StyleIds.styleButtonSmall), String.format(Locale.US, "%.3fs.", stats.averageTime() / 1000f)), true))
                add(ResultItem.createRow(NameValuePair(application.getString(StyleIds.styleListItem), String.format(Locale.US, "%.3fs.", stats.minTime() / 1000f)), false))
                add(ResultItem.createRow(NameValuePair(application.getString(StyleIds.styleList), String.format(Locale.US, "%.3fs.", stats.maxTime() / 1000f)), false))
                add(ResultItem.createRow(NameValuePair(application.getString(StyleIds.styleTooltip), String.format(Locale.US, "%.3fs.", stats.medianTime() / 1000f)), false))
            }
        }

        // The lambda parameter shadows the model property inside this block. beats, subdivision
        // and accent are shown as their complement to 100, so beats 20 shows as 80%, while offset
        // and volume are printed unchanged.
        ScoreSummaries.buildUnitsModel(model)?.let { model ->
            list.add(ResultItem.createRow(NameValuePair(application.getString(StyleIds.styleButton), String.format(Locale.US, "%d%%", 100 - model.beats)), true))
            list.add(ResultItem.createRow(NameValuePair(application.getString(StyleIds.styleButtonLarge), String.format(Locale.US, "%d%%", 100 - model.subdivision)), false))
            list.add(ResultItem.createRow(NameValuePair(application.getString(StyleIds.styleWindow), String.format(Locale.US, "%d%%", 100 - model.accent)), false))
            list.add(ResultItem.createRow(NameValuePair(application.getString(StyleIds.styleIcon), String.format(Locale.US, "%d", model.offset)), false))
            list.add(ResultItem.createRow(NameValuePair(application.getString(StyleIds.styleLabel), String.format(Locale.US, "%d", model.volume)), false))
        }

        return list
    }

}
