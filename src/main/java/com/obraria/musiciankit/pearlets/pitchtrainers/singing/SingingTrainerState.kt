/*
 * Holds the parcelable states of a singing trainer screen: a finished session, a note being
 * played, and the evaluation of one sung attempt with its grade. Each subclass writes its own
 * fields in writeToParcel, and its CREATOR reads them back in the same order. The write and read
 * sequences must therefore always change together, or the fields will be read into the wrong
 * slots.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers.singing

import android.os.Parcel
import android.os.Parcelable
import app.music.theory.Note

sealed class SingingTrainerState : Parcelable {

    object Finished : SingingTrainerState() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Finished has no fields, so this writes one int that carries no meaning;
            // createFromParcel reads it with readInt, so both sides must agree that it is there.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Finished> {
            override fun createFromParcel(parcel: Parcel): Finished {
                parcel.readInt()
                // Returning the singleton rather than a new instance keeps identity checks and
                // is-Finished matches true after a restore.
                return Finished
            }

            override fun newArray(size: Int): Array<Finished?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Playing(val note: Note) : SingingTrainerState() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(note, flags)
        }

        /**
         * Naming the companion CREATOR gives Playing the static CREATOR field that Android looks
         * up when it unparcels.
         */
        companion object CREATOR : Parcelable.Creator<Playing> {
            override fun createFromParcel(parcel: Parcel): Playing {
                return Playing(
                    parcel.readParcelable(Playing::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<Playing?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Evaluating(
        val targetNote: Note,
        val inputNote: Note?,
        val accuracyCents: Int,
        val canTryAgain: Boolean,
        val attemptsLeft: Int,
        val correct: Boolean,
        val isFinalQuestion: Boolean,
        val grade: SingingFeedback,
    ): SingingTrainerState() {

        override fun describeContents(): Int = 0

        /**
         * The read order in createFromParcel is: targetNote, inputNote, accuracyCents,
         * canTryAgain, attemptsLeft, correct, isFinalQuestion, grade. Keep this writer in that
         * same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(targetNote, flags)
            // inputNote may be null, and writeParcelable records the null so that the reader
            // returns null for it.
            dest.writeParcelable(inputNote, flags)
            dest.writeInt(accuracyCents)
            // Booleans are written as 1 or 0, and the reader treats any non-zero int as true.
            dest.writeInt(if (canTryAgain) 1 else 0)
            dest.writeInt(attemptsLeft)
            dest.writeInt(if (correct) 1 else 0)
            dest.writeInt(if (isFinalQuestion) 1 else 0)
            dest.writeParcelable(grade, flags)
        }

        companion object CREATOR : Parcelable.Creator<Evaluating> {
            override fun createFromParcel(parcel: Parcel): Evaluating {
                return Evaluating(
                    targetNote = parcel.readParcelable(Evaluating::class.java.classLoader)!!,
                    inputNote = parcel.readParcelable(Evaluating::class.java.classLoader),
                    accuracyCents = parcel.readInt(),
                    canTryAgain = parcel.readInt() != 0,
                    attemptsLeft = parcel.readInt(),
                    correct = parcel.readInt() != 0,
                    isFinalQuestion = parcel.readInt() != 0,
                    grade = parcel.readParcelable(Evaluating::class.java.classLoader)!!,
                )
            }

            override fun newArray(size: Int): Array<Evaluating?> {
                return arrayOfNulls(size)
            }
        }
    }

}
