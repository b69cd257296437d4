/*
 * Parcelable record of a finished singing game: a total time and the list of questions asked. It
 * is written as a long, then the question count, then each question in turn. The creator reads in
 * exactly that order, so both sides must change together.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers.singing

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ralmeren.ui2.SingingTrainerQuestion

@Keep
data class SingingGameResult(
    val totalTime: Long,
    val question: List<SingingTrainerQuestion>,
) : Parcelable {

    class SingingGameResultCreator : Parcelable.Creator<SingingGameResult> {
        override fun newArray(size: Int) = arrayOfNulls<SingingGameResult>(size)

        override fun createFromParcel(source: Parcel): SingingGameResult {
            val totalTime = source.readLong()
            val length = source.readInt()
            // The count sizes the list up front. For two questions the parcel holds the long, the
            // int 2, then two question records.
            val questions = ArrayList<SingingTrainerQuestion>(length)
            repeat(length) {
                questions += SingingTrainerQuestion.CREATOR.createFromParcel(source)
            }
            return SingingGameResult(
                totalTime,
                questions
            )
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SingingGameResult> = SingingGameResultCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(totalTime)
        dest.writeInt(question.size)
        question.forEach { question ->
            question.writeToParcel(dest, flags)
        }
    }
}
