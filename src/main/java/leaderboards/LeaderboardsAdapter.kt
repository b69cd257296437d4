/*
 * Shows Leaderboard items in a RecyclerView through ListAdapter, which diffs each submitted list
 * with DIFF and rebinds only the rows that changed. Each row is a single TextView inflated from
 * leaderboard_title. Binding sets the row's text and its click handler.
 */
package leaderboards

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.allevik.CategoryNames
import com.obraria.musiciankit.R
import leaderboard.Leaderboard

/** The leaderboard list: one row a leaderboard, named after its category; a tap opens it. */
class LeaderboardsAdapter(private val onClick: (Leaderboard) -> Unit) :
    ListAdapter<Leaderboard, LeaderboardsAdapter.ViewHolder>(DIFF) {

    /**
     * The inflated layout's root must itself be a TextView, because onCreateViewHolder casts it
     * directly.
     */
    class ViewHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.leaderboard_title, parent, false) as TextView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val leaderboard = getItem(position)
        /**
         * The name that getName gives for the row's context comes first, and nameOf is used only
         * when getName returns null.
         */
        holder.title.text = CategoryNames.getName(holder.title.context, leaderboard.category)
            ?: CategoryNames.nameOf(leaderboard.category)
        /**
         * The listener is replaced on every bind, so a recycled row always reports the leaderboard
         * it currently shows.
         */
        holder.title.setOnClickListener { onClick(leaderboard) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Leaderboard>() {
            // Rows match by category alone. Leaderboard is a data class whose only property is
            // category, so matching rows also have equal contents.
            override fun areItemsTheSame(oldItem: Leaderboard, newItem: Leaderboard) = oldItem.category == newItem.category
            override fun areContentsTheSame(oldItem: Leaderboard, newItem: Leaderboard) = oldItem == newItem
        }
    }
}
