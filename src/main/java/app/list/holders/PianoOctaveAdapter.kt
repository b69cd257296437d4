/*
 * Shows a fixed list of six octave switches, each checked according to
 * PianoActivityMap.isOctaveEnabled, and reports user toggles through callback as (octave,
 * enabled). The list has no rows until setPianoMap is first called. Later calls compare octaves
 * one by one and refresh only those whose enabled state changed, with the new state as the
 * payload. The row position is used directly as the octave number, 0 to 5.
 */
package app.list.holders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.SwitchBinding
import com.obraria.musiciankit.views.instrument.PianoActivityMap

class PianoOctaveAdapter(
    private val callback: (octave: Int, enabled: Boolean) -> Unit
) : RecyclerView.Adapter<IndexedViewHolder>() {

    /**
     * The row count is fixed and does not depend on the map; each position maps one to one to the
     * octave index passed to isOctaveEnabled.
     */
    private val octaveCount = 6

    private var pianoMap: PianoActivityMap? = null

    private fun bindOctave(holder: IndexedViewHolder, octave: Int) {
        // Cleared first so that setting the checked state of a reused holder cannot trigger the
        // previous octave's callback.
        holder.binding.switchView.setOnCheckedChangeListener(null)

        holder.bind(
            octave,
            pianoMap!!.isOctaveEnabled(octave)
        )

        holder.binding.switchView.setOnCheckedChangeListener { _, enabled ->
            callback(octave, enabled)
        }
    }

    private fun bindOctaveWithPayloads(holder: IndexedViewHolder, octave: Int, payloads: MutableList<Any>) {
        holder.binding.switchView.setOnCheckedChangeListener(null)

        if (payloads.isEmpty()) {
            holder.bind(
                octave,
                pianoMap!!.isOctaveEnabled(octave)
            )
        } else {
            // Partial bind: applies only the Boolean sent by setPianoMap and leaves the rest of
            // the row as it was bound before.
            holder.binding.switchView.isChecked = payloads[0] as Boolean
        }

        holder.binding.switchView.setOnCheckedChangeListener { _, checked ->
            callback(octave, checked)
        }
    }

    override fun onBindViewHolder(holder: IndexedViewHolder, position: Int, payloads: MutableList<Any>) {
        bindOctaveWithPayloads(holder, position, payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IndexedViewHolder {
        val binding = SwitchBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return IndexedViewHolder(binding)
    }

    override fun onBindViewHolder(holder: IndexedViewHolder, position: Int) {
        bindOctave(holder, position)
    }

    override fun getItemCount(): Int {
        return if (pianoMap == null) 0 else octaveCount
    }

    fun setPianoMap(model: PianoActivityMap) {
        if (this.pianoMap ==  null) {
            this.pianoMap = model
            // The first map turns the empty list into six rows, announced one insert at a time for
            // positions 0 through 5.
            repeat(octaveCount) {
                notifyItemInserted(it)
            }
        } else {
            // Compares the enabled flags directly. If octave 3 goes from enabled to disabled and
            // the others stay the same, delta[3] becomes false and only notifyItemChanged(3,
            // false) runs.
            val delta = Array<Boolean?>(octaveCount) { null }
            repeat(octaveCount) { octave ->
                val modeled = pianoMap!!.isOctaveEnabled(octave)
                val updated = model.isOctaveEnabled(octave)
                if (modeled != updated) {
                    delta[octave] = updated
                }
            }

            this.pianoMap = model.copy()

            // When no flag changed, all six rows are rebound in full without a payload.
            if (delta.filterNotNull().isEmpty()) {
                notifyItemRangeChanged(0, octaveCount)
            } else {
                repeat(octaveCount) { octave ->
                    delta[octave]?.let { match ->
                        notifyItemChanged(octave, match)
                    }
                }
            }
        }
    }
}
