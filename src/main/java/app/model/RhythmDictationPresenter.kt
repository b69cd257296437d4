/*
 * Keeps an editable list of rhythm byte groups and reports changes to an ExerciseListener.
 * addItem, removeItem and removeLast adjust a running byte total and then call refreshViews, which
 * re-sends the items, the ratio text, the fitting rhythm values, the save toggle and a status. All
 * editing state sits in one RhythmState, which saveState and restoreState pass through a Bundle as
 * a Parcelable. loadUnit fills that state from a course unit without notifying the listener.
 * saveAsExercise turns the joined bytes into an entity and registers it with the app component.
 */
package app.model

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.course.model.CourseUnitDto
import app.hash.DivisorFilter
import app.model.intervals.IntervalSetEntity
import app.training.ExerciseType
import com.obraria.musiciankit.PromoWindows
import com.obraria.musiciankit.model.EntityId
import format.ratio.RatioFormatter
import kotlin.math.ceil
import app.rhythm.denominator
import music.NoteUtils.flipBit
import music.NoteUtils.groupSize
import music.NoteUtils.isRest
import app.rhythm.numerator
import app.rhythm.values

class RhythmDictationPresenter(
    private val context: Context,
    private val viewBinder: ExerciseListener
) {

    /**
     * totalSize must equal the summed lengths of items, because rhythmBytes sizes its buffer from
     * it.
     */
    class RhythmState(
        var totalSize: Int = 0,
        val items: MutableList<NamedBytes> = mutableListOf(),
        var locked: Boolean = false,
        var title: String? = null,
        var entityId: EntityId? = null
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The field order here must match createFromParcel exactly: total size, item count, each
         * item, the locked flag as 1 or 0, the title, then the entity id.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(totalSize)
            out.writeInt(items.size)
            for (item in items) {
                item.writeToParcel(out, flags)
            }
            out.writeInt(if (locked) 1 else 0)
            out.writeString(title)
            out.writeParcelable(entityId, flags)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<RhythmState> {

                // The item count, read second, decides how many NamedBytes are parsed before the
                // locked flag is read.
                override public fun createFromParcel(src: Parcel): RhythmState {
                    val totalSize = src.readInt()
                    val size = src.readInt()
                    val items = ArrayList<NamedBytes>(size)
                    for (i in 0 until size) {
                        items.add(NamedBytes.CREATOR.createFromParcel(src))
                    }
                    val locked = src.readInt() != 0
                    val title = src.readString()
                    val entityId = src.readParcelable<EntityId>(RhythmState::class.java.classLoader)
                    return RhythmState(totalSize, items, locked, title, entityId)
                }

                public override fun newArray(size: Int): Array<RhythmState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    private var state = RhythmState()

    /**
     * Joins every item's bytes in list order into one array of totalSize. For example, items [a,b]
     * and [c] give [a,b,c]. If totalSize were smaller than the summed lengths, arraycopy would
     * throw.
     */
    private val rhythmBytes: ByteArray
        get() {
            val result = ByteArray(state.totalSize)
            var sourceIndex = 0
            for (body in state.items) {
                val length = body.length
                System.arraycopy(body.bytes, 0, result, sourceIndex, length)
                sourceIndex += length
            }
            return result
        }

    /**
     * Keeps totalSize in step after an item leaves the list, then re-pushes every view.
     */
    private fun subtractItemSize(item: NamedBytes) {
        state.totalSize = state.totalSize - item.length
        refreshViews()
    }

    private fun pushItems() {
        viewBinder.onItemsLoaded(state.items)
    }

    private fun pushCanSave() {
        viewBinder.onToggle(state.items.isNotEmpty())
    }

    /**
     * A value fits when 4 / denominator × numerator is at least the summed weight of the current
     * bytes. For 3/8 that gives 4 / 8 × 3 = 1.5, so it fits a sum of 1.5 but not a sum of 2. If no
     * value fits, onStarted is called; if every value fits, onReset is called; otherwise the
     * fitting values are sent as text.
     */
    private fun pushSuggestions() {
        val rhythmValues = values
        val sizeAsNote = DivisorFilter.sumWeights(rhythmBytes)
        val suggestions = IntArray(rhythmValues.size)
        var suggestionsCount = 0
        for (rhythmValue in rhythmValues) {
            if (4f / denominator(rhythmValue) * numerator(rhythmValue) >= sizeAsNote) {
                suggestions[suggestionsCount] = rhythmValue
                suggestionsCount++
            }
        }
        if (suggestionsCount == 0) {
            viewBinder.onStarted()
        } else if (suggestionsCount == rhythmValues.size) {
            viewBinder.onReset()
        } else {
            val builder = StringBuilder()
            var i = 0
            while (i < suggestionsCount) {
                val suggestion = suggestions[i]
                builder.append(numerator(suggestion))
                    .append('/')
                    .append(denominator(suggestion))
                    .append(", ")
                i++
            }
            // This drops the trailing ", " from the last append, so "3/4, 4/4, " becomes "3/4,
            // 4/4". suggestionsCount is above zero here, so the length never goes negative.
            builder.setLength(builder.length - 2)
            viewBinder.onTitleChanged(builder.toString())
        }
    }

    private fun pushSize() {
        val rhythmString = RatioFormatter.toRatioString(rhythmBytes)
        viewBinder.onError(rhythmString)
    }

    private fun refreshViews() {
        pushItems()
        pushSize()
        pushSuggestions()
        pushCanSave()
        updateStatus()
    }

    /**
     * An empty list calls onRetry and hides the view. A list whose bytes all pass isRest calls
     * onFinished and also hides the view. Otherwise visibility follows whether any rhythm value
     * fits, using the same test as pushSuggestions.
     */
    private fun updateStatus() {
        if (state.items.isEmpty()) {
            viewBinder.onRetry()
            viewBinder.onVisibilityChanged(false)
            return
        }
        var allValid = true
        for (body in state.items) {
            for (b in body.bytes) {
                // The non-short-circuit `and` still visits every byte, but a single non-rest byte
                // keeps the result false.
                allValid = allValid and isRest(b)
            }
        }
        if (allValid) {
            viewBinder.onFinished()
            viewBinder.onVisibilityChanged(false)
            return
        }
        val sizeAsNote = DivisorFilter.sumWeights(rhythmBytes)
        var hasSuggestions = false
        for (rhythmValue in values) {
            if (4f / denominator(rhythmValue) * numerator(rhythmValue) >= sizeAsNote) {
                hasSuggestions = true
                break
            }
        }
        viewBinder.onVisibilityChanged(hasSuggestions)
    }

    fun removeLast() {
        if (state.items.isNotEmpty()) {
            val item = state.items.removeAt(state.items.size - 1)
            subtractItemSize(item)
        }
    }

    /**
     * This only reorders the list and reports the move: totalSize is unchanged and refreshViews is
     * not called.
     */
    fun moveItem(from: Int, to: Int) {
        val item = state.items.removeAt(from)
        state.items.add(to, item)
        viewBinder.onPositionChanged(from, to)
    }

    /**
     * An out-of-range index throws from removeAt before any listener call.
     */
    fun removeItem(index: Int) {
        val item = state.items.removeAt(index)
        subtractItemSize(item)
        viewBinder.onIndexSelected(index)
    }

    fun addByte(message: Byte) {
        addItem(byteArrayOf(message))
    }

    /**
     * Each new item gets an empty name, and the total grows by the item's length before the
     * refresh.
     */
    fun addItem(valueBytes: ByteArray) {
        val item = NamedBytes("", valueBytes)
        state.items.add(item)
        state.totalSize = state.totalSize + item.length
        refreshViews()
    }

    /**
     * Edits happen only while state.locked is true; otherwise the call returns silently. The byte
     * is flipped in place, so lengths and totalSize stay the same, and only the item's level and
     * the status are re-pushed.
     */
    fun toggleBit(itemIndex: Int, bitIndex: Int) {
        if (!state.locked) {
            return
        }
        val item = state.items[itemIndex]
        val b = item.bytes[bitIndex]
        item.bytes[bitIndex] = flipBit(b)
        viewBinder.onLevelChanged(itemIndex)
        updateStatus()
    }

    fun showTempo() {
        // Rounds the summed weight up to whole beats over a fixed beat unit of 4. A sum of 2.5
        // gives 3 beats.
        val beatsPerBar = ceil(DivisorFilter.sumWeights(rhythmBytes)).toInt()
        val beatUnit = 4
        viewBinder.onRangeChanged(beatsPerBar, beatUnit)
    }

    /**
     * A null bundle only refreshes the current state. A bundle that lacks the saved state leaves
     * everything untouched and pushes nothing.
     */
    fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            refreshViews()
        } else {
            val state = savedInstanceState.getParcelable<RhythmState>(KEY_INNER_STATE)
            if (state != null) {
                this.state = state
                refreshViews()
            }
        }
    }

    fun showTitle() {
        viewBinder.onMessage(state.title ?: "")
    }

    /**
     * entityId stays null unless loadUnit set it, and the bytes are taken from rhythmBytes at call
     * time.
     */
    fun saveAsExercise(name: String) {
        val entity = IntervalSetEntity(
            state.entityId,
            name,
            null,
            ExerciseType.RHYTHM.ordinal,
            rhythmBytes
        )
        PromoWindows.getAppComponent(context).registerObserver(entity)
    }

    fun saveState(bundle: Bundle) {
        bundle.putParcelable(KEY_INNER_STATE, state)
    }

    fun toggleLocked() {
        state.locked = !state.locked
        viewBinder.onEnabledChanged(state.locked)
    }

    /**
     * Bytes with a groupSize above 1 are buffered until the buffer size equals the current byte's
     * group size, then stored as one item. For example, three bytes that each report 3 become one
     * 3-byte item and add 3 to totalSize. Other bytes become single-byte items at once. Bytes
     * still buffered when the input ends are not stored.
     */
    fun loadUnit(unit: CourseUnitDto) {
        state.entityId = unit.unitId
        state.title = unit.title
        state.items.clear()
        state.totalSize = 0
        val buffer = mutableListOf<Byte>()
        for (message in unit.unitDataBytes) {
            val groupSize: Int = groupSize(message)
            if (groupSize > 1) {
                buffer.add(message)
                if (groupSize == buffer.size) {
                    val joinedBytes = ByteArray(buffer.size)
                    for (i in buffer.indices) {
                        joinedBytes[i] = buffer[i]
                    }
                    state.totalSize = state.totalSize + joinedBytes.size
                    state.items.add(NamedBytes("", joinedBytes))
                    buffer.clear()
                }
            } else {
                state.totalSize = state.totalSize + 1
                state.items.add(NamedBytes("", byteArrayOf(message)))
            }
        }
    }

    companion object {
        private const val KEY_INNER_STATE = "inner_state"
    }

}
