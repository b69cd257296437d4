/*
 * Shows one pitch trainer answer as a card and feeds a list of such answers into a RecyclerView.
 * StatisticsAdapter creates a holder for each row through create and passes each model to bind.
 * bind colours the target note, strikes through the user's wrong note where needed, and fills the
 * title line according to the trainer type. The diff callback lets ListAdapter rebind only the
 * rows whose answer changed.
 */
package app.statistics

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding3.PitchTrainingCardBinding
import app.colorblind.ColorBlindPalette
import app.domain.TrainerStatisticsModel
import app.permission.StringResIds
import app.resourceids.StringIds
import app.resourceids.StyleIds
import com.obraria.musiciankit.model.RalmeRenStatisticsType
import kotlin.math.roundToInt

class RalmeRenStatisticsViewHolder private constructor(private val binding: PitchTrainingCardBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        /**
         * Inflates without attaching to parent, because RecyclerView adds the item view itself.
         */
        fun create(context: Context, parent: ViewGroup): RalmeRenStatisticsViewHolder {
            return RalmeRenStatisticsViewHolder(
                PitchTrainingCardBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
            )
        }
    }

    fun bind(model: TrainerStatisticsModel) {
        // The target note is always shown, formatted with the same format(true) call as the user's
        // note.
        binding.subtitleView.setText(model.targetNote.format(true))
        val context: Context = binding.subtitleView.context
        val colorBlindPalette = ColorBlindPalette(context)
        // A wrong singing answer whose note shares the target's pitch class gets no
        // strike-through, and it uses the title colour rather than the label colour.
        if (!model.isCorrect && model.type == RalmeRenStatisticsType.TYPE_SINGING && model.targetNote
                .isSamePitchClass(model.userNote)
        ) {
            binding.strikeThroughView.visibility = View.GONE
            binding.subtitleView.setTextColor(colorBlindPalette.titleText)
        } else if (!model.isCorrect) {
            binding.subtitleView.setTextColor(colorBlindPalette.labelText)
            binding.strikeThroughView.setText(model.userNote.format(true))
            binding.strikeThroughView.visibility = View.VISIBLE
            binding.strikeThroughView.setStrikeThroughLevel(1.0f)
        } else {
            binding.subtitleView.setTextColor(colorBlindPalette.labelText)
            binding.strikeThroughView.visibility = View.GONE
        }
        if (model.type === RalmeRenStatisticsType.TYPE_NORMAL) {
            binding.titleView.setText(
                context.getString(
                    StyleIds.attemptsFormat,
                    model.attempts
                )
            )
            binding.titleView.visibility = View.VISIBLE
        }
        if (model.type === RalmeRenStatisticsType.TYPE_TIMED) {
            // Milliseconds become whole seconds, rounded to the nearest second: 2600 ms gives 3.
            val roundToInt: Int = (model.timeTook / 1000.0f).roundToInt()
            val textView: TextView = binding.titleView
            val resources: Resources = context.getResources()
            val quantityStringId = StringIds.string
            val objArr: Array<Any?> = arrayOfNulls(2 as Int)
            objArr[0] = roundToInt
            objArr[1] = model.attempts
            // The rounded seconds choose the plural form and also fill the first placeholder; the
            // attempts fill the second.
            textView.setText(resources.getQuantityString(quantityStringId, roundToInt, *objArr))
            binding.titleView.visibility = View.VISIBLE
        }
        if (model.type === RalmeRenStatisticsType.TYPE_SINGING) {
            // Computed as 100 minus the precision in percent, so a precision of 0.12 shows 88.
            val roundToInt2: Int = 100 - (model.precision * 100).roundToInt()
            // Only correct singing answers show this figure; wrong ones show the attempts alone.
            if (!model.isCorrect) {
                binding.titleView.setText(
                    context.getString(
                        StyleIds.attemptsFormat,
                        model.attempts
                    )
                )
            } else {
                binding.titleView.setText(
                    context.getString(
                        StringResIds.ATTEMPTS_AND_ACCURACY_FORMAT,
                        model.attempts,
                        roundToInt2
                    )
                )
            }
            binding.titleView.visibility = View.VISIBLE
        }
    }
}

/**
 * The pitch trainers' statistics list: one RalmeRenStatisticsViewHolder card per answer of the
 * selected day.
 */
class StatisticsAdapter : ListAdapter<TrainerStatisticsModel, RalmeRenStatisticsViewHolder>(SameAnswer) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RalmeRenStatisticsViewHolder =
        RalmeRenStatisticsViewHolder.create(parent.context, parent)

    override fun onBindViewHolder(holder: RalmeRenStatisticsViewHolder, position: Int) {
        // getItem reads from the list last submitted to the adapter.
        holder.bind(getItem(position))
    }

    /**
     * Two rows count as the same answer when both timestamp and target note match. Content changes
     * are detected with equals, so a changed answer is rebound in place rather than removed and
     * inserted again.
     */
    private object SameAnswer : DiffUtil.ItemCallback<TrainerStatisticsModel>() {
        override fun areItemsTheSame(oldItem: TrainerStatisticsModel, newItem: TrainerStatisticsModel) =
            oldItem.timestamp == newItem.timestamp && oldItem.targetNote == newItem.targetNote

        override fun areContentsTheSame(oldItem: TrainerStatisticsModel, newItem: TrainerStatisticsModel) =
            oldItem == newItem
    }
}
