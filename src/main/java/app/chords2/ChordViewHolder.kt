/*
 * Holds the views of one chord row. They are looked up once, when create inflates the row layout
 * without attaching it to the parent, since RecyclerView attaches it itself.
 */
package app.chords2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.ids.LayoutIds
import app.ids.ViewIds
import app.lifecycle.AnimationsKt.hide
import com.obraria.musiciankit.pearlets.theory.chords.views.ChordInfoItem
import com.obraria.musiciankit.pearlets.theory.common.views.MiniStaveView

class ChordViewHolder private constructor(view: View): RecyclerView.ViewHolder(view) {

    val titleView: TextView = view.findViewById(ViewIds.title)!!

    val firstButton: Button = view.findViewById(ViewIds.firstButton)!!
    val secondButton: Button = view.findViewById(ViewIds.secondButton)!!
    val thirdButton: Button = view.findViewById(ViewIds.thirdButton)!!

    val staveView: MiniStaveView = view.findViewById(ViewIds.stave)!!

    /**
     * Every direct child of the steps group is cast to ChordInfoItem in layout order, which is the
     * index the adapter uses for each note. A child of any other type fails the cast when the
     * holder is built.
     */
    val itemViews: List<ChordInfoItem> = view.findViewById<ViewGroup>(ViewIds.steps)!!
            .children
            .map(::toChordInfoItem)
            .toList()

    private fun toChordInfoItem(view: View): ChordInfoItem {
        return view as ChordInfoItem
    }

    fun resetItems() {
        itemViews.forEach(::hide)
    }

    companion object {

        fun create(parent: ViewGroup): ChordViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(LayoutIds.chordItem, parent, false)

            return ChordViewHolder(view)
        }

    }

}
