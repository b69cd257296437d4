/*
 * Parcelable outcome of judging one sung pitch, as the view model assigns it: a pass that records
 * whether the octave differed, a wrong note, or the right note outside tolerance. Each subtype has
 * its own static CREATOR field, which Android looks up by reflection, so the sealed parent needs
 * none.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers.singing

import android.os.Parcel
import android.os.Parcelable

sealed class SingingFeedback : Parcelable {
    data class PassFeedback(val wrongOctave: Boolean): SingingFeedback() {
        class PassFeedbackCreator : Parcelable.Creator<PassFeedback> {
            override fun newArray(size: Int): Array<out PassFeedback?> = arrayOfNulls(size)

            /**
             * Reads back the single int written by writeToParcel; any nonzero value means
             * wrongOctave is true.
             */
            override fun createFromParcel(source: Parcel): PassFeedback = PassFeedback(
                source.readInt() != 0
            )
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (wrongOctave) 1 else 0)
        }

        override fun toString(): String = "Pass(wrongOctave=$wrongOctave)"

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PassFeedback> = PassFeedbackCreator()
        }
    }

    object NoMatchFeedback : SingingFeedback() {
        class NoMatchFeedbackCreator : Parcelable.Creator<NoMatchFeedback> {
            override fun newArray(size: Int): Array<out NoMatchFeedback?> = arrayOfNulls(size)

            /**
             * Consumes the placeholder int that writeToParcel writes, so the parcel position stays
             * aligned, then returns the singleton rather than a new instance.
             */
            override fun createFromParcel(source: Parcel): NoMatchFeedback = source.let {
                it.readInt()
                NoMatchFeedback
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<NoMatchFeedback> = NoMatchFeedbackCreator()


        override fun describeContents() = 0

        /**
         * Writes a fixed placeholder of 1 because the object has no state; the creator reads and
         * discards it.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    object NoSignalFeedback : SingingFeedback() {
        class NoSignalFeedbackCreator : Parcelable.Creator<NoSignalFeedback> {
            override fun newArray(size: Int): Array<out NoSignalFeedback?> = arrayOfNulls(size)

            override fun createFromParcel(source: Parcel): NoSignalFeedback = source.let {
                it.readInt()
                NoSignalFeedback
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<NoSignalFeedback> = NoSignalFeedbackCreator()


        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }
}
