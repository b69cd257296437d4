/*
 * Feeds a RecyclerView a list of interval entries and switches it between a short list and one
 * that also holds diminished and augmented intervals. Each entry precomputes its name, description
 * and two note pairs when created. onBindViewHolder copies these into a row and tags the three
 * play buttons with the entry, so three shared click listeners can find it. toggleExpanded
 * rebuilds the list in place, sends per-item insert or remove notifications, then flips expanded,
 * which the hosting fragment reads to choose its menu items.
 */
package app.intervals.dictionary

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.playback.NoteListPlayer
import resourceids.PluralIds
import app.resourceids.StringIds
import app.music.theory.Interval
import theory.IntervalStringIds
import app.music.theory.IntervalUtils
import app.music.theory.Note

class IntervalsDictionaryAdapter(
    private val context: Context,
    private val noteListPlayer: NoteListPlayer
) : RecyclerView.Adapter<IntervalViewHolder>() {

    /**
     * Starts false and is changed only by toggleExpanded, after the list has already been rebuilt.
     */
    var expanded = false
        private set

    /**
     * Each listener is created once and reused for every row; it learns which entry was clicked
     * from the tag that onBindViewHolder put on the button.
     */
    private val ascendingClickListener = View.OnClickListener { view ->
        playAscending(view)
    }

    private val descendingClickListener = View.OnClickListener { view ->
        playDescending(view)
    }

    private val harmonicClickListener = View.OnClickListener { view ->
        playHarmonic(view)
    }

    /**
     * Starts with 23 entries: twelve bytes used as given and eleven passed through
     * IntervalUtils.encode with 1 as the first argument. createItem can run here because it needs
     * only context, which is a constructor property.
     */
    private var items = listOf(
        createItem(1),
        createItem(IntervalUtils.asMinor(2)),
        createItem(2),
        createItem(IntervalUtils.asMinor(3)),
        createItem(3),
        createItem(4),
        createItem(5),
        createItem(IntervalUtils.asMinor(6)),
        createItem(6),
        createItem(IntervalUtils.asMinor(7)),
        createItem(7),
        createItem(8),
        createItem(IntervalUtils.encode(1, IntervalUtils.asMinor(2).toInt())),
        createItem(IntervalUtils.encode(1, 2)),
        createItem(IntervalUtils.encode(1, IntervalUtils.asMinor(3).toInt())),
        createItem(IntervalUtils.encode(1, 3)),
        createItem(IntervalUtils.encode(1, 4)),
        createItem(IntervalUtils.encode(1, 5)),
        createItem(IntervalUtils.encode(1, IntervalUtils.asMinor(6).toInt())),
        createItem(IntervalUtils.encode(1, 6)),
        createItem(IntervalUtils.encode(1, IntervalUtils.asMinor(7).toInt())),
        createItem(IntervalUtils.encode(1, 7)),
        createItem(IntervalUtils.encode(1, 8)),
    )

    private fun createItem(interval: Byte) = IntervalDictionaryItem(interval)

    /**
     * Keeps entries that IntervalUtils reports as neither augmented nor diminished, and records
     * the old index of each dropped entry.
     */
    private fun hideUnavailableItems() {
        val newList = mutableListOf<IntervalDictionaryItem>()
        val removedItems = mutableListOf<Int>()
        items.forEachIndexed { index, intervalDictionaryItem ->
            if (!IntervalUtils.isAugmented(intervalDictionaryItem.interval)
                && !IntervalUtils.isDiminished(intervalDictionaryItem.interval)) {

                newList.add(intervalDictionaryItem)
            } else {
                removedItems.add(index)
            }
        }

        items = newList

        // Removals are reported from the highest index down, so each position still matches the
        // list as the RecyclerView holds it at that moment; dropping old indexes 1 and 3 reports 3
        // first, then 1.
        for (removedPosition in removedItems.asReversed()) {
            notifyItemRemoved(removedPosition)
        }
    }

    /**
     * The three play handlers all pass the entry's descendingPlayback and differ only in the
     * second argument to NoteListPlayer.play: 1, 2 or 4.
     */
    private fun playAscending(view: View) {
        val item = view.tag as IntervalDictionaryItem
        noteListPlayer.play(item.descendingPlayback, 1)
    }

    private fun playDescending(view: View) {
        val item = view.tag as IntervalDictionaryItem
        noteListPlayer.play(item.descendingPlayback, 2)
    }

    private fun playHarmonic(view: View) {
        val item = view.tag as IntervalDictionaryItem
        noteListPlayer.play(item.descendingPlayback, 4)
    }

    /**
     * Entries whose interval byte is 1, 8 or 15 are copied unchanged. Every other entry gets new
     * entries built from its degree: a perfect one gets a diminished entry before and an augmented
     * one after. A minor one gets a diminished entry before. One that IntervalUtils calls natural
     * gets an augmented entry after.
     */
    private fun expandCompoundIntervals() {
        val newList = mutableListOf<IntervalDictionaryItem>()
        val newItems = mutableListOf<Int>()

        items.forEachIndexed { index, intervalDictionaryItem ->
            if (intervalDictionaryItem.interval != 8.toByte() &&
                intervalDictionaryItem.interval != 1.toByte() &&
                intervalDictionaryItem.interval != 15.toByte()) {

                if (IntervalUtils.isPerfect(intervalDictionaryItem.interval)) {
                    newList.add(
                        createItem(
                            IntervalUtils.diminished(
                                IntervalUtils.degree(intervalDictionaryItem.interval)
                            )
                        )
                    )
                    // Reading the size right after an add stores the new entry's index plus one;
                    // with three entries already in newList, a diminished entry lands at index 3
                    // and 4 is stored.
                    newItems.add(newList.size)
                    newList.add(intervalDictionaryItem)
                    newList.add(
                        createItem(
                            IntervalUtils.augmented(
                                IntervalUtils.degree(intervalDictionaryItem.interval)
                            )
                        )
                    )
                    newItems.add(newList.size)
                }

                if (IntervalUtils.isMinor(intervalDictionaryItem.interval)) {
                    newList.add(
                        createItem(
                            IntervalUtils.diminished(
                                IntervalUtils.degree(intervalDictionaryItem.interval)
                            )
                        )
                    )
                    newItems.add(newList.size)
                    newList.add(intervalDictionaryItem)
                }

                if (IntervalUtils.isNatural(intervalDictionaryItem.interval)) {
                    newList.add(intervalDictionaryItem)
                    newList.add(
                        createItem(
                            IntervalUtils.augmented(
                                IntervalUtils.degree(intervalDictionaryItem.interval)
                            )
                        )
                    )
                    newItems.add(newList.size)
                }

            } else {
                newList.add(intervalDictionaryItem)
            }
        }

        items = newList
        // Subtracting one turns each stored size back into the inserted entry's final index. The
        // indexes come in ascending order, so each insert is reported after the ones before it.
        for (augmentedPosition in newItems) {
            notifyItemInserted(augmentedPosition - 1)
        }
    }

    /**
     * Collapses when expanded and expands otherwise; the flag flips only after the list change and
     * its notifications.
     */
    fun toggleExpanded() {
        if (expanded) {
            hideUnavailableItems()
        } else {
            expandCompoundIntervals()
        }

        expanded = !expanded
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IntervalViewHolder {
        return IntervalViewHolder.create(parent)
    }

    override fun getItemCount() = items.size

    /**
     * Tags and listeners are set on every bind because holders are recycled, and otherwise a
     * button could still carry an earlier row's entry.
     */
    override fun onBindViewHolder(holder: IntervalViewHolder, position: Int) {
        val item = items[position]

        holder.nameView.text = item.name
        holder.shortNameView.text = item.shortName
        holder.descriptionView.text = item.description
        holder.ascendingButton.tag = item
        holder.ascendingButton.setOnClickListener(ascendingClickListener)
        holder.descendingButton.tag = item
        holder.descendingButton.setOnClickListener(descendingClickListener)
        holder.harmonicButton.tag = item
        holder.harmonicButton.setOnClickListener(harmonicClickListener)

        // Only letter indexes 0 to 2 have a label; any other value from IntervalUtils.letterIndex
        // throws IllegalStateException while binding.
        val directionStr = when (IntervalUtils.letterIndex(item.interval)) {
            0 -> context.getString(IntervalStringIds.letterIndexZero)
            1 -> context.getString(IntervalStringIds.letterIndexOne)
            2 -> context.getString(IntervalStringIds.letterIndexTwo)
            else -> throw IllegalStateException()
        }
        holder.directionView.text = directionStr

        holder.staveView.setValue(item.ascendingPlayback)
    }

    /**
     * An inner class so it can use the adapter's context for localized strings; every value is
     * computed once per entry, not on each bind.
     */
    private inner class IntervalDictionaryItem(val interval: Byte) {

        val name: String = IntervalUtils.localizedName(context, interval)
        val shortName: String = IntervalUtils.describe(interval)
        private val semitones = IntervalUtils.semitones(interval)
        val description: String
        val ascendingPlayback: Interval
        val descendingPlayback: Interval

        init {
            // Half the semitone count gives tones, with .5 appended for odd counts: 7 semitones
            // gives "3.5" and 4 gives "2". The whole semitone count also picks the plural form.
            val semitonesStr = if (semitones % 2 == 0) {
                "${semitones / 2}"
            } else {
                "${semitones / 2}.5"
            }
            val tonesNumberStr = context.getString(StringIds.tonesCount, semitonesStr)
            val semitonesNumberStr = context.resources.getQuantityString(PluralIds.semitonesCount, semitones, semitones)
            description = "$tonesNumberStr ($semitonesNumberStr)"

            // The stave shows the interval built on the C in octave 4; the buttons play it built on the C in octave 5.
            val lowerNote = Note.C_NOTE_BUILDER.build(4)
            val upperNote = Note.C_NOTE_BUILDER.build(5)

            // Both pairs keep their base note first and use transposeUp by the interval for the
            // second note.
            ascendingPlayback = Interval(4,
                    lowerNote,
                    lowerNote.transposeUp(interval))

            descendingPlayback = Interval(4,
                    upperNote,
                    upperNote.transposeUp(interval))
        }
    }
}
