package rhythm.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obraria.musiciankit.R

/**
 * One row of the rhythm reference list: the figure's two icons and its name. The whole row is the
 * click target.
 */
class RhythmViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = view.findViewById(R.id.title)!!
    val iconView: ImageView = view.findViewById(R.id.icon)!!
    val secondIconView: ImageView = view.findViewById(R.id.secondIcon)!!
    val clickTarget: View = view

    companion object {
        fun create(parent: ViewGroup): RhythmViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.rhythm_theory_item, parent, false)
            return RhythmViewHolder(view)
        }
    }
}
