/*
 * newInstance stores a run's results and its calculated score in the arguments. onCreateView reads
 * them back and builds a plain vertical LinearLayout in code, with one TextView per row. rows
 * derives those rows, partly through ScoreSummaries.
 */
package details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.scorescreen.CalculatedScore
import app.scorescreen.ExerciseResultsModel
import app.scorescreen.NameValuePair
import app.scorescreen.ScoreSummaries

/**
 * The score screen's details card: one "name: value" row for each figure of the run and its
 * score (questions, correct and unanswered answers, average answer time, points).
 */
class ScoreDetailsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Throws IllegalStateException if the fragment was made without arguments, for instance
        // with its bare constructor instead of newInstance.
        val args = requireArguments()
        // The key-only getParcelable is deprecated on newer API levels, hence the suppression. The
        // !! throws if either model is missing.
        @Suppress("DEPRECATION")
        val results = args.getParcelable<ExerciseResultsModel>(ARG_RESULTS)!!
        @Suppress("DEPRECATION")
        val score = args.getParcelable<CalculatedScore>(ARG_SCORE)!!
        val list = LinearLayout(inflater.context)
        list.orientation = LinearLayout.VERTICAL
        for (row in rows(results, score)) {
            list.addView(TextView(inflater.context).apply { text = "${row.name}: ${row.value}" })
        }
        return list
    }

    private fun rows(results: ExerciseResultsModel, score: CalculatedScore): List<NameValuePair> {
        val duration = ScoreSummaries.computeDurationStats(results)
        // Rows appear in this fixed order. Average time divides milliseconds by 1000 and keeps
        // three decimals, so averageMs 1234 gives "1.234s". String.format uses the default locale,
        // so some locales show "1,234s".
        return listOf(
            NameValuePair("Questions", results.totalQuestions.toString()),
            NameValuePair("Correct", ScoreSummaries.countCorrectAnswers(results).toString()),
            NameValuePair("Unanswered", ScoreSummaries.countUnanswered(results).toString()),
            NameValuePair("Average time", String.format("%.3fs", duration.averageMs / 1000f)),
            NameValuePair("Points", score.timeSeconds.toString())
        )
    }

    companion object {
        private const val ARG_RESULTS = "results"
        private const val ARG_SCORE = "score"

        /**
         * Both models go into a Bundle through bundleOf as Parcelable values, and onCreateView
         * reads them back under the same keys.
         */
        fun newInstance(results: ExerciseResultsModel, score: CalculatedScore): ScoreDetailsFragment {
            return ScoreDetailsFragment().apply {
                arguments = bundleOf(ARG_RESULTS to results, ARG_SCORE to score)
            }
        }
    }
}
