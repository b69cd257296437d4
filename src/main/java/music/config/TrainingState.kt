/*
 * Holds the parcelable training states: a field-less Loading marker, a rhythm-training
 * configuration and an AlleVik configuration with optional nested configs. Each variant writes its
 * fields to a Parcel in a fixed order, and its CREATOR reads them back in exactly that order, so
 * adding or reordering a field means changing both sides together. Booleans travel as ints (1 or
 * 0). Each nullable nested config is preceded by a presence int.
 */
package music.config

import android.os.Parcel
import android.os.Parcelable
import app.course.model.ExerciseDetails

sealed interface TrainingState : Parcelable {
    data object Loading : TrainingState {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Loading has no fields, so it writes one placeholder int, and createFromParcel reads
            // it back so the two sides stay symmetric.
            dest.writeInt(1)
        }
        override fun describeContents(): Int = 0

        /**
         * JvmField makes CREATOR a static Java field, which the Android Parcelable machinery looks
         * up by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Loading> = object : Parcelable.Creator<Loading> {
            override fun createFromParcel(parcel: Parcel): Loading {
                // Discards the placeholder and returns the single Loading instance, so every
                // unparcelled Loading equals the original.
                parcel.readInt()
                return Loading
            }

            override fun newArray(size: Int): Array<Loading?> = arrayOfNulls(size)
        }
    }

    /**
     * A tempo of 169 gives a preferredTempoFraction of (169 - 30) / 278 = 0.5; values outside
     * 30..308 are not clamped, so they yield fractions below 0 or above 1.
     */
    data class RhythmTraining(
        val category: Int,
        val questionCount: Int,
        val barsCount: Int,
        val restsEnabled: Boolean,
        val showTies: Boolean,
        val tiesEnabled: Boolean,
        val preferredTempoEnabled: Boolean,
        val preferredTempoValue: Int,
    ) : TrainingState {
        // Maps the tempo onto 0..1 over the 30..308 range.
        val preferredTempoFraction: Float
            get() = (preferredTempoValue - 30.0f) / 278.0f

        /**
         * Eight ints, in the same order in which createFromParcel passes them to the constructor.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(category)
            dest.writeInt(questionCount)
            dest.writeInt(barsCount)
            dest.writeInt(if (restsEnabled) 1 else 0)
            dest.writeInt(if (showTies) 1 else 0)
            dest.writeInt(if (tiesEnabled) 1 else 0)
            dest.writeInt(if (preferredTempoEnabled) 1 else 0)
            dest.writeInt(preferredTempoValue)
        }
        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<RhythmTraining> {
            /**
             * Kotlin evaluates arguments left to right, so the reads follow the write order; any
             * nonzero int decodes as true.
             */
            override fun createFromParcel(parcel: Parcel) = RhythmTraining(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
            )

            override fun newArray(size: Int): Array<RhythmTraining?> = arrayOfNulls(size)
        }
    }

    data class AlleVik(
        val category: Int,
        val direction: Short,
        val isCommonTone: Boolean,
        val showHarmonic: Boolean = true,
        val showArpeggio: Boolean = false,
        val directionsEnabled: Boolean = true,
        val questionCount: Int,
        val showCommonTone: Boolean = false,
        val keysRootSettings: ExerciseDetails? = null,
        val melodicDictationConfig: MelodicDictationConfig? = null,
        val chordProgressionConfig: ChordProgressionConfig? = null,
        val chordSingingConfig: ChordSingingConfig? = null,
        val scaleSingingConfig: ScaleSingingConfig? = null,
    ) : TrainingState {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(category)
            // The Short is widened to an Int for writing, and createFromParcel narrows it back
            // with toShort, so the value survives the round trip unchanged.
            dest.writeInt(direction.toInt())
            dest.writeInt(if (isCommonTone) 1 else 0)
            dest.writeInt(if (showHarmonic) 1 else 0)
            dest.writeInt(if (showArpeggio) 1 else 0)
            dest.writeInt(if (directionsEnabled) 1 else 0)
            dest.writeInt(questionCount)
            dest.writeInt(if (showCommonTone) 1 else 0)
            // writeParcelable also handles null, and createFromParcel reads it back with this
            // class's class loader.
            dest.writeParcelable(keysRootSettings, flags)
            // A 0 flag alone means null; a 1 flag is followed by the config's own fields. The four
            // nested blocks must stay in the order createFromParcel reads them.
            if (melodicDictationConfig == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                melodicDictationConfig.writeToParcel(dest, flags)
            }
            if (chordProgressionConfig == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                chordProgressionConfig.writeToParcel(dest, flags)
            }
            if (chordSingingConfig == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                chordSingingConfig.writeToParcel(dest, flags)
            }
            if (scaleSingingConfig == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                scaleSingingConfig.writeToParcel(dest, flags)
            }
        }
        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<AlleVik> {
            /**
             * Every argument is passed by position, including the ones with defaults, so the order
             * must match the primary constructor; each nested config is read by its own CREATOR
             * only when its presence flag is nonzero.
             */
            override fun createFromParcel(parcel: Parcel) = AlleVik(
                parcel.readInt(),
                parcel.readInt().toShort(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readParcelable(AlleVik::class.java.classLoader),
                if (parcel.readInt() == 0) null else MelodicDictationConfig.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ChordProgressionConfig.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ChordSingingConfig.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ScaleSingingConfig.CREATOR.createFromParcel(parcel),
            )

            override fun newArray(size: Int): Array<AlleVik?> = arrayOfNulls(size)
        }
    }
}
