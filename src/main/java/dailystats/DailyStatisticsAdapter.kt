/*
 * Shows paged StatEntry items in a list with two kinds of row. WeekItem headers use a one-text
 * layout, and StatDay rows use a three-text layout together with the click callback.
 * getItemViewType chooses the row kind from the item's subtype. onCreateViewHolder inflates the
 * matching binding for that kind. onBindViewHolder casts the item back to the subtype its holder
 * expects.
 */
package dailystats

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding2.OneTextBinding
import app.binding2.ThreeTextBinding
import app.stats.week.StatEntry

class DailyStatisticsAdapter(
    private val callback: (StatEntry.StatDay) -> Unit
) :
    PagingDataAdapter<StatEntry, RecyclerView.ViewHolder>(DayEntryDiffCallback.INSTANCE as DiffUtil.ItemCallback<StatEntry>) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == CONTENT_TYPE_SUMMARY) {
            SummaryViewHolder(
                OneTextBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else {
            // Any view type other than the summary type gets a day row.
            DurationViewHolder(
                ThreeTextBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        // peek reads the item without telling Paging that it was accessed, so choosing a type does
        // not trigger a page load. A null item, such as a placeholder, falls to the else branch
        // and throws.
        return when (val item = peek(position)) {
            is StatEntry.StatDay -> CONTENT_TYPE_DAY
            is StatEntry.WeekItem -> CONTENT_TYPE_SUMMARY
            else -> throw IllegalStateException("Unknown view")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (holder is SummaryViewHolder) {
            // This is a hard cast, so a null item at this position throws here.
            holder.bind(item as StatEntry.WeekItem)
        } else if (holder is DurationViewHolder) {
            // A safe cast is used here, so a missing item is bound as null together with the click
            // callback.
            holder.bind((item as? StatEntry.StatDay), callback)
        }
    }

    companion object {
        private const val CONTENT_TYPE_SUMMARY = 0
        private const val CONTENT_TYPE_DAY = 1
    }
}
