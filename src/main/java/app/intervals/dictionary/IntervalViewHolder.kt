/*
 * Holds the views of one interval row, each looked up once by id when the holder is built, so
 * binding only sets text, tags, listeners and the stave value.
 */
package app.intervals.dictionary

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ids.LayoutIds
import app.ids.ViewIds
import com.obraria.musiciankit.pearlets.theory.common.views.MiniStaveView

class IntervalViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Each lookup uses !!, so a layout without any of these ids fails here with a
     * NullPointerException instead of later while binding.
     */
    val nameView: TextView = view.findViewById(ViewIds.intervalName)!!
    val shortNameView: TextView = view.findViewById(ViewIds.intervalShortName)!!
    val descriptionView: TextView = view.findViewById(ViewIds.intervalDescription)!!
    val directionView: TextView = view.findViewById(ViewIds.intervalDirection)!!
    val ascendingButton: Button = view.findViewById(ViewIds.playAscending)!!
    val descendingButton: Button = view.findViewById(ViewIds.playDescending)!!
    val harmonicButton: Button = view.findViewById(ViewIds.playHarmonic)!!
    val staveView: MiniStaveView = view.findViewById(ViewIds.miniStave)!!

    companion object {

        /**
         * The constructor is private, so holders come only from here; inflating with attachToRoot
         * false lets the RecyclerView attach the row itself.
         */
        fun create(parent: ViewGroup): IntervalViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(LayoutIds.intervalItem, parent, false)
            return IntervalViewHolder(view)
        }
    }
}
