/*
 * Carries an exercise's root source, note range, root order and repeat count, and parcels them.
 * Callers start from builderFromKeys (mode 0, notes empty) or builderFromNotes (mode 1, keys
 * empty). They must call setRange before build and may set the two counts, which default to 0. The
 * parcel layout is mode, keys, notes, lowest, highest, rootCount, repeatPerMode, and CREATOR reads
 * it back in that order.
 */
package app.course.model

import android.os.Parcel
import android.os.Parcelable
import app.music.theory.Key
import app.music.theory.Note

/**
 * The keys-and-roots settings of an exercise: mode 0 draws roots from keys (major/minor pairs),
 * any other mode from single notes; both limited to lowestNote..highestNote.
 * rootCount is the root order (0 random, 1 ascending, else descending; see IndexSelector).
 */
class ExerciseDetails(
    val mode: Int,
    val keys: List<Key>,
    val notes: List<Note>,
    val lowestNote: Note,
    val highestNote: Note,
    val rootCount: Int,
    val repeatPerMode: Int,
) : Parcelable {

    class Builder(private val mode: Int, private val keys: List<Key>, private val notes: List<Note>) {
        /**
         * lateinit: calling build without a prior setRange throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var lowestNote: Note
        private lateinit var highestNote: Note
        private var rootCount = 0
        private var repeatPerMode = 0

        /**
         * The two notes are stored as given; nothing here checks that lowestNote lies below
         * highestNote.
         */
        fun setRange(lowestNote: Note, highestNote: Note): Builder {
            this.lowestNote = lowestNote
            this.highestNote = highestNote
            return this
        }

        fun setRootCount(rootCount: Int): Builder {
            this.rootCount = rootCount
            return this
        }

        fun setRepeatPerMode(repeatPerMode: Int): Builder {
            this.repeatPerMode = repeatPerMode
            return this
        }

        fun build() = ExerciseDetails(mode, keys, notes, lowestNote, highestNote, rootCount, repeatPerMode)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(mode)
        dest.writeTypedList(keys)
        dest.writeTypedList(notes)
        // writeParcelable records each note's class name with its data; CREATOR resolves it with
        // Note's class loader.
        dest.writeParcelable(lowestNote, flags)
        dest.writeParcelable(highestNote, flags)
        dest.writeInt(rootCount)
        dest.writeInt(repeatPerMode)
    }

    companion object {
        @JvmStatic
        fun builderFromKeys(keys: List<Key>) = Builder(0, keys, emptyList())

        @JvmStatic
        fun builderFromNotes(notes: List<Note>) = Builder(1, emptyList(), notes)

        @JvmField
        val CREATOR: Parcelable.Creator<ExerciseDetails> = object : Parcelable.Creator<ExerciseDetails> {
            override fun createFromParcel(parcel: Parcel): ExerciseDetails {
                val loader = Note::class.java.classLoader
                // Each !! turns a missing list or note into a NullPointerException instead of a
                // partly built object.
                return ExerciseDetails(
                    parcel.readInt(),
                    parcel.createTypedArrayList(Key.CREATOR)!!,
                    parcel.createTypedArrayList(Note.CREATOR)!!,
                    parcel.readParcelable(loader)!!,
                    parcel.readParcelable(loader)!!,
                    parcel.readInt(),
                    parcel.readInt(),
                )
            }

            override fun newArray(size: Int): Array<ExerciseDetails?> = arrayOfNulls(size)
        }
    }
}
