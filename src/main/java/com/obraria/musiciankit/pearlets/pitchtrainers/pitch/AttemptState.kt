/*
 * Marks a pitch question as still open or answered. Finished holds the answer time and result and
 * is parcelled by Parcelize. InProgress is a singleton that writes one marker int and reads back
 * as the same object.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers.pitch

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.ralmeren.AnswerResult

sealed class AttemptState : Parcelable {
    @Parcelize
    data class Finished(val timestamp: Long, val result: AnswerResult) : AttemptState()
    object InProgress : AttemptState() {
        @JvmField val CREATOR = object : Parcelable.Creator<InProgress> {
            override fun createFromParcel(source: Parcel): InProgress {
                // Consumes the marker int written by writeToParcel so the parcel's read position
                // stays aligned.
                source.readInt()
                return InProgress
            }

            override fun newArray(size: Int): Array<InProgress?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }
}
