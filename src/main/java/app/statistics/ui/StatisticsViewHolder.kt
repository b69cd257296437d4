/*
 * Binds one ClefState to a list row showing its right-answer percentage, clef icon, index and
 * total counts, and a comma-joined list of note names. Rows are made only through create, which
 * inflates the item layout.
 */
package app.statistics.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.stavetrainers.ListItemBinding
import quiz.ClefState
import app.music.naming.NoteNameFormatter
import app.music.theory.Note
import java.util.Locale
import kotlin.math.roundToInt

class StatisticsViewHolder private constructor(private val binding: ListItemBinding) : RecyclerView.ViewHolder(binding.root) {

    private val noteNamer = NoteNameFormatter()

    fun bind(statistics: ClefState) {

        val answers = statistics.index
        // The percentage is index over index + total: index 3 and total 1 give 3/4, shown as 75%.
        // When both are zero, the row shows a disabled N/A instead of dividing by zero.
        val questions = statistics.index + statistics.total

        if (questions > 0) {
            val rightAnswersPercentage = answers.toFloat() / questions
            binding.valueText.text = String.format(Locale.getDefault(), "%d%%", (rightAnswersPercentage * 100).roundToInt())
            binding.valueText.isEnabled = true
        } else {
            binding.valueText.isEnabled = false
            binding.valueText.text = "N/A"
        }

        // The clef's icon drawable sits in its baseOctave slot (see Clef's constants).
        binding.icon.setImageResource(statistics.clef.baseOctave)
        binding.titleText.text = statistics.index.toString()
        binding.subtitleText.text = statistics.total.toString()

        if (statistics.items.isEmpty()) {
            binding.separator.visibility = View.GONE
            binding.trailingText.visibility = View.GONE
        } else {

            binding.separator.visibility = View.VISIBLE
            binding.trailingText.visibility = View.VISIBLE

            val names = StringBuilder()
            // Each item must be a Note, or the cast throws, and each name is followed by ", ".
            statistics.items
                    .forEach { note -> names.append(noteNamer.name(note as Note)).append(", ") }

            // Runs only in the non-empty branch, so there is always a trailing ", " to remove:
            // names a and b build "a, b, " and trimming two characters leaves "a, b".
            names.setLength(names.length - 2) // trim last ", "

            // Uses the row view's context to fill the title_wrong_dots string with the joined
            // names.
            binding.trailingText.text = binding.valueText.context.getString(R.string.title_wrong_dots, names.toString())
        }
    }

    companion object {

        fun create(
                context: Context,
                parent: ViewGroup
        ): StatisticsViewHolder {
            // attachToParent is false because the RecyclerView attaches the row itself.
            val binding = DataBindingUtil.inflate<ListItemBinding>(LayoutInflater.from(context),
                    R.layout.item_clef_knowledge, parent, false)
            return StatisticsViewHolder(binding)
        }
    }
}
