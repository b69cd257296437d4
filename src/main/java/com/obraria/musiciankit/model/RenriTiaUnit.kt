/*
 * Holds a named unit made of tonality sequences. Each sequence has an optional chord unit, an
 * optional scale step and a list of chord steps, and the unit can be sent through an Android
 * Parcel. Units are built fluently: build() returns a RenriTiaUnitBuilder, startTonalitySequence
 * or addStep hands out a TonalitySequenceBuilder, nextSequence closes the current sequence and
 * opens the next, and the final build() closes the last one. Every finished sequence is appended
 * to the shared builder's list, so the order of finishing sets the order in the unit. Parcel
 * writers use a fixed field order, with 0/1 flags before nullable parts and counts before lists,
 * and each creator reads them back in that order.
 */
package com.obraria.musiciankit.model

import android.os.Parcel
import android.os.Parcelable
import app.course.model.CourseUnitDto
import app.music.theory.RomanNumeral
import java.util.Collections

data class RenriTiaUnit(
    val id: EntityId,
    val tonalitySequences: List<TonalitySequence>,
    val name: String,
    val isCustom: Boolean,
) : Parcelable {
    /**
     * Each builder holds one tonality sequence. nextSequence starts a new builder that shares the
     * same RenriTiaUnitBuilder, so sequences are kept in the order they are finished.
     */
    class TonalitySequenceBuilder(private val builder: RenriTiaUnitBuilder) {
        /**
         * Stays null if never set, and is then written to the parcel as flag 0.
         */
        private var chordUnit: CourseUnitDto? = null
        private var scaleStep: RomanNumeral? = null
        private val chordSteps: ArrayList<ChordStep> = ArrayList()

        fun setChordUnit(chordUnit: CourseUnitDto?): TonalitySequenceBuilder {
            this.chordUnit = chordUnit
            return this
        }

        /**
         * Same as setScaleStep.
         */
        fun startStep(step: RomanNumeral): TonalitySequenceBuilder {
            return setScaleStep(step)
        }

        /**
         * Example:
         * startTonalitySequence(c).startStep(I).addChordStep(...).nextSequence(V).addChordStep(...).build()
         * gives two sequences: first c with I, then V with a null chord unit.
         */
        fun nextSequence(
            step: RomanNumeral,
            chordUnit: CourseUnitDto? = null
        ): TonalitySequenceBuilder {
            // Must run first, so the current sequence lands in the shared list before the next one
            // starts.
            finishSequence()
            return builder.newTonalitySequenceBuilder()
                .setScaleStep(step)
                .setChordUnit(chordUnit)
        }

        fun setScaleStep(scaleStep: RomanNumeral) : TonalitySequenceBuilder {
            this.scaleStep = scaleStep
            return this
        }

        fun addChordStep(step: RomanNumeral, unit: CourseUnitDto) : TonalitySequenceBuilder {
            chordSteps.add(ChordStep(step, unit))
            return this
        }

        /**
         * Each call appends one sequence. The list is wrapped in an unmodifiable view, not copied,
         * so later addChordStep calls on this builder still show in that sequence.
         */
        internal fun finishSequence() {
            builder.steps.add(TonalitySequence(chordUnit, scaleStep, Collections.unmodifiableList(chordSteps)))
        }

        /**
         * The unit holds every sequence finished on the shared builder, this one last.
         */
        fun build(): RenriTiaUnit {
            finishSequence()
            return builder.build2()
        }
    }

    class RenriTiaUnitBuilder(private val name: String, private val entityId: EntityId, private val isCustom: Boolean) {

        /**
         * Filled only by finishSequence, in call order.
         */
        internal val steps: ArrayList<TonalitySequence> = ArrayList()

        fun startTonalitySequence(chordUnit: CourseUnitDto?): TonalitySequenceBuilder {
            return newTonalitySequenceBuilder()
                .setChordUnit(chordUnit)
        }

        internal fun newTonalitySequenceBuilder(): TonalitySequenceBuilder {
            return TonalitySequenceBuilder(this)
        }

        /**
         * Opens a sequence with no chord unit and no scale step, starting with this one chord
         * step.
         */
        fun addStep(step: RomanNumeral, chord: CourseUnitDto): TonalitySequenceBuilder {
            return newTonalitySequenceBuilder()
                .addChordStep(step, chord)
        }

        /**
         * Ignores any sequences already finished.
         */
        fun buildEmpty(): RenriTiaUnit {
            return RenriTiaUnit(entityId, listOf(), name, isCustom)
        }

        internal fun build2(): RenriTiaUnit {
            // A view over steps, not a copy.
            return RenriTiaUnit(entityId, Collections.unmodifiableList(steps), name, isCustom)
        }
    }

    class TonalitySequence(
        val chordUnit: CourseUnitDto?,
        val scaleStep: RomanNumeral?,
        val steps: List<ChordStep>
    ) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Flag 0 means absent, 1 means the chord unit's data follows.
            if (chordUnit == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                chordUnit.writeToParcel(dest, flags)
            }
            if (scaleStep == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // Written by enum name. Reading uses valueOf, which throws
                // IllegalArgumentException on an unknown name.
                dest.writeString(scaleStep.name)
            }
            // Example: two steps write 2, then two name-plus-chord-unit records.
            dest.writeInt(steps.size)
            steps.forEach { it.writeToParcel(dest, flags) }
        }

        class TonalitySequenceCreator : Parcelable.Creator<TonalitySequence> {
            override fun createFromParcel(parcel: Parcel): TonalitySequence {
                val chord = if (parcel.readInt() == 0) {
                    null
                } else {
                    CourseUnitDto.CREATOR.createFromParcel(parcel)
                }
                val roman = if (parcel.readInt() == 0) {
                    null
                } else {
                    // The flag 1 read just before guarantees that a string was written.
                    RomanNumeral.valueOf(parcel.readString()!!)
                }
                val steps = mutableListOf<ChordStep>()
                // Reads the count first, then exactly that many steps.
                repeat(parcel.readInt()) {
                    steps.add(ChordStep.CREATOR.createFromParcel(parcel))
                }
                return TonalitySequence(chord, roman, steps)
            }

            override fun newArray(size: Int): Array<out TonalitySequence?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<TonalitySequence> = TonalitySequenceCreator()
        }
    }

    class ChordStep(val step: RomanNumeral, val chordUnit: CourseUnitDto) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Name first, then the chord unit, matching ChordStepCreator.
            dest.writeString(step.name)
            chordUnit.writeToParcel(dest, flags)
        }

        class ChordStepCreator : Parcelable.Creator<ChordStep> {
            override fun createFromParcel(parcel: Parcel): ChordStep {
                return ChordStep(
                    RomanNumeral.valueOf(parcel.readString()!!),
                    CourseUnitDto.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<out ChordStep?> {
                return arrayOfNulls<ChordStep>(size)
            }
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<ChordStep> = ChordStepCreator()
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Order is id, sequence count, sequences, name, then isCustom as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        id.writeToParcel(dest, flags)
        dest.writeInt(tonalitySequences.size)
        tonalitySequences.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(name)
        dest.writeInt(if (isCustom) 1 else 0)
    }

    class RenriTiaUnitCreator : Parcelable.Creator<RenriTiaUnit> {
        override fun createFromParcel(parcel: Parcel): RenriTiaUnit {
            // Must read in exactly the order writeToParcel writes; a change on one side needs the
            // same change on the other.
            val id = EntityId.CREATOR.createFromParcel(parcel)
            val tonalitySequences = mutableListOf<TonalitySequence>()
            repeat(parcel.readInt()) {
                tonalitySequences.add(TonalitySequence.CREATOR.createFromParcel(parcel))
            }
            val name = parcel.readString()!!
            // Any nonzero value reads as true.
            val isCustom = parcel.readInt() != 0
            return RenriTiaUnit(id, tonalitySequences, name, isCustom)
        }
        override fun newArray(size: Int): Array<out RenriTiaUnit?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<RenriTiaUnit> = RenriTiaUnitCreator()

        /**
         * Entry point for building a unit; sequences are added through the returned builder.
         */
        @JvmStatic
        fun build(id: EntityId, name: String, isCustom: Boolean): RenriTiaUnitBuilder {
            return RenriTiaUnitBuilder(name, id, isCustom)
        }
    }
}
