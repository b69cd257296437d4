/*
 * Binds one NotePlacement row of the statistics details list. The title shows the target note and
 * the status shows the clef's string resource. The struck-through answer appears only when the
 * note is not selected but has a previousNote. Rows are built through create, which inflates the
 * layout without attaching it so RecyclerView can attach it itself.
 */
package app.statistics.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.colorblind.ColorBlindPalette
import app.stavetrainers.R
import com.obraria.musiciankit.pearlets.pitchtraining.StrikeThroughTextView
import music.staff.NotePlacement

internal class StatisticsDetailViewHolder private constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The non-null assertions make binding fail at construction if the row layout lacks any of
     * these ids.
     */
    private val title: TextView = itemView.findViewById(R.id.note)!!
    private val status: TextView = itemView.findViewById(R.id.clef)!!
    private val answerText: StrikeThroughTextView = itemView.findViewById(R.id.answer)!!

    fun bind(note: NotePlacement) {
        title.text = note.targetNote.format(true)

        val context = title.context
        val colorBlindPalette = ColorBlindPalette(context)

        // There are three cases: selected shows labelText with no answer, unselected with a
        // previousNote shows labelText plus the answer, and anything else shows descText with no
        // answer. Each branch sets both the colour and the answer visibility because recycled rows
        // would otherwise keep the previous note's state.
        if (note.isSelected || note.previousNote != null) {
            if (!note.isSelected) {
                title.setTextColor(colorBlindPalette.labelText)
                answerText.text = note.previousNote?.format(true) ?: ""
                answerText.visibility = View.VISIBLE
                answerText.setStrikeThroughLevel(1F)
            } else {
                title.setTextColor(colorBlindPalette.labelText)
                answerText.visibility = View.GONE
            }
        } else {
            answerText.visibility = View.GONE
            title.setTextColor(colorBlindPalette.descText)
        }

        status.visibility = View.VISIBLE
        status.text = context.getString(note.clef.baseLine)
    }

    companion object {

        fun create(context: Context, parent: ViewGroup): StatisticsDetailViewHolder {
            return StatisticsDetailViewHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.item_statistics_detail, parent, false)
            )
        }
    }
}
