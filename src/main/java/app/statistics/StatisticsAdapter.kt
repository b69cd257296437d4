package app.statistics

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.domain.TrainerStatisticsModel

/**
 * The pitch trainers' statistics list: one RalmeRenStatisticsViewHolder card per answer of the
 * selected day.
 */
class StatisticsAdapter : ListAdapter<TrainerStatisticsModel, RalmeRenStatisticsViewHolder>(SameAnswer) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RalmeRenStatisticsViewHolder =
        RalmeRenStatisticsViewHolder.create(parent.context, parent)

    override fun onBindViewHolder(holder: RalmeRenStatisticsViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    private object SameAnswer : DiffUtil.ItemCallback<TrainerStatisticsModel>() {
        override fun areItemsTheSame(oldItem: TrainerStatisticsModel, newItem: TrainerStatisticsModel) =
            oldItem.timestamp == newItem.timestamp && oldItem.targetNote == newItem.targetNote

        override fun areContentsTheSame(oldItem: TrainerStatisticsModel, newItem: TrainerStatisticsModel) =
            oldItem == newItem
    }
}
