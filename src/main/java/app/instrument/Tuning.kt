/*
 * Holds an instrument tuning as MIDI ints for the open strings, plus string and fret counts, and
 * carries it between Android components as a Parcelable. The companion factories build fixed
 * tunings from Note builders, listing open notes from the highest-pitched string down, and Presets
 * offers named shortcuts onto those factories. CREATOR rebuilds an instance from a parcel by
 * reading the fields in the order writeToParcel writes them.
 */
package app.instrument

import android.os.Parcel
import android.os.Parcelable
import app.music.theory.Note

/**
 * [Parcelable] class holding a tuning of an instrument. It stores open notes, number of strings and fret count.
 */
class Tuning : Parcelable {

    /**
     * The array is stored as passed, not copied, so later writes by the caller to it show through
     * here.
     */
    val openStrings: IntArray
    /**
     * Every factory below passes a count equal to openStrings.size.
     */
    val strings: Int
    val frets: Int

    constructor(openStrings: IntArray, strings: Int, frets: Int) {
        this.openStrings = openStrings
        this.strings = strings
        this.frets = frets
    }

    /**
     * Returns 0 because the parcel holds only ints and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order is array, strings, frets; createFromParcel reads in that same order, and
     * changing one without the other would swap or misread the counts.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeIntArray(this.openStrings)
        dest.writeInt(this.strings)
        dest.writeInt(this.frets)
    }

    override fun toString(): String {
        // For openStrings [1, 2] with 2 strings and 25 frets this gives
        // "Tuning=1,2,strings=2,frets=25".
        return "Tuning=" + openStrings.joinToString(separator = ",") { it.toString() } + ",strings=" + strings + ",frets=" + frets
    }

    class TuningCreator : Parcelable.Creator<Tuning> {
        override fun createFromParcel(source: Parcel): Tuning {
            // Kotlin evaluates arguments left to right, so the array is read first and the two
            // readInt calls yield strings then frets; the !! throws if the parcel holds a null
            // array there.
            return Tuning(source.createIntArray()!!, source.readInt(), source.readInt())
        }

        override fun newArray(size: Int): Array<out Tuning?> {
            // Required by Parcelable.Creator; the framework fills the returned all-null array
            // itself.
            return arrayOfNulls(size)
        }

    }

    /**
     * Each preset call builds a new Tuning with its own array, so callers never share one
     * instance.
     */
    object Presets {
        fun standardGuitar(): Tuning = Tuning.sixStringBass()
        fun defaultGuitar(): Tuning = Tuning.sixStringBass()
        fun fourStringBass(): Tuning = Tuning.fourStringBass()
        fun fiveStringBass(): Tuning = Tuning.fiveStringBass()
        fun sixStringBass(): Tuning = Tuning.sixStringBassLow()
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Tuning> = TuningCreator()

        /** The presets by the instrument they tune (the fretboard editor's names). */
        val presets = Presets

        /** @return fourstrings bass tuning: E A D G*/
        @JvmStatic
        fun fourStringBass(): Tuning {
            return Tuning(
                    intArrayOf(
                            Note.G_NOTE_BUILDER.build(3).toMidi().toInt(), Note.D_NOTE_BUILDER.build(3).toMidi().toInt(),
                            Note.A_NOTE_BUILDER.build(2).toMidi().toInt(), Note.E_NOTE_BUILDER.build(2).toMidi().toInt()),
                    4, 25)
        }

        /** @return fourstrings bass tuning: E A D G*/
        fun fourStringBassHigh(): Tuning {
            // Same four-string order as fourStringBass but built from higher octaves with 28
            // frets.
            return Tuning(
                    intArrayOf(
                            Note.E_NOTE_BUILDER.build(6).toMidi().toInt(), Note.A_NOTE_BUILDER.build(5).toMidi().toInt(),
                            Note.D_NOTE_BUILDER.build(5).toMidi().toInt(), Note.G_NOTE_BUILDER.build(4).toMidi().toInt()),
                    4, 28)
        }

        /** @return five strings bass tuning: E A D G B*/
        @JvmStatic
        fun fiveStringBass(): Tuning {
            // Extends the fourStringBass notes with a lower B as the fifth string.
            return Tuning(
                    intArrayOf(
                            Note.G_NOTE_BUILDER.build(3).toMidi().toInt(), Note.D_NOTE_BUILDER.build(3).toMidi().toInt(),
                            Note.A_NOTE_BUILDER.build(2).toMidi().toInt(), Note.E_NOTE_BUILDER.build(2).toMidi().toInt(),
                            Note.B_NOTE_BUILDER.build(1).toMidi().toInt()),
                    5, 25)
        }

        /** @return six strings tuning: E A D G B E*/
        @JvmStatic
        fun sixStringBass(): Tuning {
            return Tuning(
                    intArrayOf(
                            Note.E_NOTE_BUILDER.build(5).toMidi().toInt(),
                            Note.B_NOTE_BUILDER.build(4).toMidi().toInt(),
                            Note.G_NOTE_BUILDER.build(4).toMidi().toInt(), Note.D_NOTE_BUILDER.build(4).toMidi().toInt(),
                            Note.A_NOTE_BUILDER.build(3).toMidi().toInt(), Note.E_NOTE_BUILDER.build(3).toMidi().toInt()),
                    6, 25)
        }

        /** @return six strings bass tuning: C G D A E B*/
        fun sixStringBassLow(): Tuning {
            // Keeps the fiveStringBass notes as its lower five strings and adds C4 above them.
            return Tuning(
                    intArrayOf(
                            Note.C_NOTE_BUILDER.build(4).toMidi().toInt(),
                            Note.G_NOTE_BUILDER.build(3).toMidi().toInt(), Note.D_NOTE_BUILDER.build(3).toMidi().toInt(),
                            Note.A_NOTE_BUILDER.build(2).toMidi().toInt(), Note.E_NOTE_BUILDER.build(2).toMidi().toInt(),
                            Note.B_NOTE_BUILDER.build(1).toMidi().toInt()),
                    6, 25)
        }

        /** @return tuning with open notes: E B G D A E B F#*/
        fun sevenStringBass(): Tuning {
            return Tuning(
                    intArrayOf(
                            Note.E_NOTE_BUILDER.build(5).toMidi().toInt(),
                            Note.B_NOTE_BUILDER.build(4).toMidi().toInt(),
                            Note.G_NOTE_BUILDER.build(4).toMidi().toInt(), Note.D_NOTE_BUILDER.build(4).toMidi().toInt(),
                            Note.A_NOTE_BUILDER.build(3).toMidi().toInt(), Note.E_NOTE_BUILDER.build(3).toMidi().toInt(),
                            Note.B_NOTE_BUILDER.build(2).toMidi().toInt(),
                            Note.F_NOTE_BUILDER.sharp().build(2).toMidi().toInt(),
                    ),
                    8, 25)
        }
    }
}
