/*
 * Keeps its own list of the options. setOptions replaces this list and unlocks the grid. setLocked
 * and clear change the state and then rebind every row via notifyDataSetChanged. Binding sets the
 * option's name and the enabled state, and it also installs a fresh click listener.
 */
package app.options

import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.answers.NamedUnit

/**
 * The answer grid: one button per option, showing the option's name. A click passes the option
 * to onOptionClicked; while locked the buttons are disabled.
 */
class OptionsAdapter(
    private var locked: Boolean,
    private val onOptionClicked: (NamedUnit) -> Unit
) : RecyclerView.Adapter<OptionsAdapter.OptionViewHolder>() {

    private val options = ArrayList<NamedUnit>()

    class OptionViewHolder(val button: Button) : RecyclerView.ViewHolder(button)

    fun setOptions(newOptions: List<*>) {
        options.clear()
        // Entries that are not NamedUnit are dropped, so positions count only the kept ones: for
        // [a, "x", b], two buttons show a and b.
        newOptions.filterIsInstanceTo(options)
        // Every new option set starts unlocked, whatever setLocked said before.
        locked = false
        notifyDataSetChanged()
    }

    fun setLocked(locked: Boolean) {
        this.locked = locked
        notifyDataSetChanged()
    }

    fun clear() {
        options.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val button = Button(parent.context)
        button.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return OptionViewHolder(button)
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val option = options[position]
        holder.button.text = option.name
        // Enabled only while unlocked and when the option's isAnswerVisible is true.
        holder.button.isEnabled = !locked && option.isAnswerVisible
        // Set on each bind, so a recycled button reports the option now bound to it.
        holder.button.setOnClickListener { onOptionClicked(option) }
    }

    override fun getItemCount(): Int = options.size
}
