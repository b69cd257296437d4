/*
 * Fills RecyclerView rows from a list of ChordSet. setItems replaces the list, and
 * onBindViewHolder writes each row's title, stave and per-note steps from the primary chord. Three
 * shared click listeners play the secondary chord through NoteListPlayer. Binding hands each
 * button its row's ChordSet through the view tag, and the listeners read it back from there.
 */
package app.chords2

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.format.DurationFormatterFactory
import app.music.naming.NoteNameFormatter
import app.music.theory.Interval
import app.music.theory.IntervalUtils
import app.playback.NoteListPlayer
import app.resourceids.StringIds

class ChordDictionaryAdapter(private val mContext: Context, private val mNoteListPlayer: NoteListPlayer)
    : RecyclerView.Adapter<ChordViewHolder>() {

    private val items = ArrayList<ChordSet>()

    private val noteNamer: NoteNameFormatter = DurationFormatterFactory.create(mContext)

    /**
     * These listeners are built once and reused for every row, so each handler must read its
     * ChordSet from the clicked view's tag rather than capture it.
     */
    private var onPlayClickListener: View.OnClickListener = View.OnClickListener(this::onPlayClicked)
    private var onInvertClickListener: View.OnClickListener = View.OnClickListener(this::onInvertClicked)

    private var onOctaveClickListener: View.OnClickListener = View.OnClickListener(this::onOctaveClicked)

    /**
     * A null list clears the adapter, and notifyDataSetChanged then rebinds every visible row.
     */
    fun setItems(list: List<ChordSet>?) {
        items.clear()
        if (list != null) {
            items.addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChordViewHolder {
        return ChordViewHolder.create(parent)
    }

    /**
     * All three click handlers play secondaryChord and differ only in the second argument: 1 here,
     * 2 and 4 below.
     */
    private fun onPlayClicked(view: View) {
        val chordSet = view.tag as ChordSet

        mNoteListPlayer.play(chordSet.secondaryChord, 1)
    }

    private fun onInvertClicked(view: View) {
        val chordSet = view.tag as ChordSet

        mNoteListPlayer.play(chordSet.secondaryChord, 2)
    }

    private fun onOctaveClicked(view: View) {
        val chordSet = view.tag as ChordSet

        mNoteListPlayer.play(chordSet.secondaryChord, 4)
    }

    override fun onBindViewHolder(holder: ChordViewHolder, position: Int) {
        val viewHolder = holder
        val chordSet = items[position]

        if (!TextUtils.isEmpty(chordSet.label) && chordSet.label != chordSet.name) {
            viewHolder.titleView.text = chordSet.name + " (" + chordSet.label + ")"
        }
        else {
            viewHolder.titleView.text = chordSet.name
        }

        viewHolder.firstButton.tag = chordSet
        viewHolder.firstButton.setOnClickListener(onPlayClickListener)

        viewHolder.secondButton.tag = chordSet
        viewHolder.secondButton.setOnClickListener(onInvertClickListener)

        viewHolder.thirdButton.tag = chordSet
        viewHolder.thirdButton.setOnClickListener(onOctaveClickListener)

        val chord = chordSet.primaryChord
        viewHolder.staveView.setValue(chord)

        // Holders are recycled, so all step views are hidden first and only one per note is shown
        // again. The layout must hold at least as many step views as the chord has notes, since
        // itemViews is indexed directly.
        viewHolder.resetItems()
        // value is the running interval from the root, and it starts at 1 for the root itself.
        var value: Byte = 1
        val notes = chord.getNotes()
        for (i in notes.indices) {
            val note = notes[i]
            val itemView = viewHolder.itemViews[i]
            itemView.visibility = View.VISIBLE
            if (value == 1.toByte()) {
                itemView.stepNumber.setText("1")
                itemView.stepName.setText(StringIds.rootStepName)
                itemView.stepNote.setText(noteNamer.format(note))
            }
            else {
                val interval: Byte = IntervalUtils.degree(value)
                val modifier: Byte = IntervalUtils.modifier(value)

                // accidental prefix derived from the interval modifier
                var prefix: String = ""

                if (modifier == 32.toByte()) {
                    prefix = "b"
                }
                else if (modifier == 64.toByte()) {
                    // With modifier 64, a perfect interval gets one flat sign and any other
                    // interval gets two.
                    prefix = if (IntervalUtils.isPerfect(value)) "b" else "bb"
                }
                else if (modifier == (-128).toByte()) {
                    prefix = "#"
                }

                itemView.stepNumber.setText(prefix + interval)

                val intervalName = IntervalUtils.localizedName(mContext, value)
                itemView.stepName.setText(intervalName)
                itemView.stepNote.setText(noteNamer.format(note))
            }

            // chordDef[i] is the step from note i to note i+1. For a three-note chord with two
            // entries, note 1 is labelled addInterval(1, chordDef[0]) and note 2 adds chordDef[1]
            // to that. Note 2's relative text is hidden because i = 2 is not below 2.
            if (i < chordSet.chordDef.size) {
                val next = chordSet.chordDef[i]
                value = Interval.addInterval(value, next)
                itemView.relativeValue.visibility = View.VISIBLE
                itemView.relativeValue.setText("+ " + IntervalUtils.describe(next))
            }
            else {
                itemView.relativeValue.visibility = View.GONE
            }
        }
    }
}
