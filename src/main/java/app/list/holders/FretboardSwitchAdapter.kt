/*
 * Shows one switch row per instrument string, labelled with the open string's note and checked
 * when that string has active notes in the current FretboardActivityMap. The list stays empty
 * until setFretboardMap is first called. After that, each call compares the new map with the
 * stored one string by string and refreshes only changed rows, passing the new state as a Boolean
 * payload. Both bind paths detach the switch listener before setting state and reattach it
 * afterwards, so only user toggles reach callback as (string index, checked).
 */
package app.list.holders

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.SwitchBinding
import app.format.DurationFormatterFactory as NoteNameFormatterFactory
import app.instrument.Tuning
import app.music.theory.Note
import com.obraria.musiciankit.views.instrument.FretboardActivityMap
import java.util.Arrays

class FretboardSwitchAdapter(
    private val context: Context,
    tuning: Tuning,
    private val callback: (Int, Boolean) -> Unit
) : RecyclerView.Adapter<NameViewHolder>() {

    /**
     * Null means no data yet; getItemCount returns 0 then, so the bind methods' !! is reached only
     * after a map has been set.
     */
    private var fretboardMap: FretboardActivityMap? = null
    private val stringCount = tuning.strings
    private val labels: List<String>
    private val noteNamer = NoteNameFormatterFactory.create(context)

    init {

        // Each label starts from the open string's MIDI number, which is converted to a Note,
        // formatted, then inserted into the string_switch_label resource.
        labels = (0 until tuning.strings)
            .map { index ->
                noteNamer.format(Note.fromMidi(tuning.openStrings[index]))
            }
            .map { note ->
            context.getString(app.resourceids.R.string.string_switch_label, note)
        }
    }

    private fun bindString(holder: NameViewHolder, stringNumber: Int) {
        // Without clearing, a recycled holder's old listener would fire the callback for another
        // string when bind changes the checked state.
        holder.binding.switchView.setOnCheckedChangeListener(null)

        holder.bind(
            labels[stringNumber],
            fretboardMap!!.getHasActiveNotes(stringNumber)
        )

        holder.binding.switchView.setOnCheckedChangeListener { _, checked ->
            callback(stringNumber, checked)
        }
    }

    private fun bindStringWithPayloads(holder: NameViewHolder, stringNumber: Int, payloads: List<Any>) {
        holder.binding.switchView.setOnCheckedChangeListener(null)

        // Empty payloads mean a full rebind; otherwise the first payload is the new checked state
        // sent by setFretboardMap, and the label is left as already bound.
        if (payloads.isEmpty()) {
            holder.bind(
                labels[stringNumber],
                fretboardMap!!.getHasActiveNotes(stringNumber)
            )
        } else {
            holder.binding.switchView.isChecked = payloads[0] as Boolean
        }

        holder.binding.switchView.setOnCheckedChangeListener { _, checked ->
            callback(stringNumber, checked)
        }
    }

    override fun onBindViewHolder(holder: NameViewHolder, position: Int, payloads: MutableList<Any>) {
        bindStringWithPayloads(holder, position, payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NameViewHolder {
        return NameViewHolder(
            SwitchBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: NameViewHolder, position: Int) {
        bindString(holder, position)
    }

    override fun getItemCount(): Int {
        return if (fretboardMap == null) 0 else stringCount
    }

    fun setFretboardMap(model: FretboardActivityMap) {
        if (this.fretboardMap ==  null) {
            this.fretboardMap = model
            notifyItemRangeInserted(0, stringCount)
        } else {
            // Holds one entry per string: null when that string's fretboard row is unchanged, else
            // its new active state. For example, with 6 strings where only row 2 differs and now
            // has active notes, delta is [null, null, true, null, null, null], and only
            // notifyItemChanged(2, true) is issued.
            val delta = Array<Boolean?>(stringCount) { null }
            repeat(stringCount) {
                if (!Arrays.equals(fretboardMap!!.fretboard[it], model.fretboard[it])) {
                    delta[it] = model.getHasActiveNotes(it)
                }
            }

            this.fretboardMap = model.copy()

            // No row differed, so every row is refreshed without a payload and goes through the
            // full bind path.
            if (delta.filterNotNull().isEmpty()) {
                notifyItemRangeChanged(0, stringCount)
            } else {
                repeat(stringCount) { string ->
                    delta[string]?.let { match ->
                        notifyItemChanged(string, match)
                    }
                }
            }
        }
    }
}
