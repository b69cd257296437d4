/*
 * Bundles a session id, a timed flag, a total time and a list of questions so they can cross
 * Android Parcel boundaries. writeToParcel and CREATOR.createFromParcel must keep the same order:
 * the id string, the flag as an int, the time as a long, then the question count followed by each
 * question's own parcel data.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers.pitch

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.ralmeren.RalmeRenQuestion

@Keep
data class GameResult(val sessionId:String,
                      val timed:Boolean,val totalTime:Long,
                      val question:List<RalmeRenQuestion>
):Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sessionId)
        // The flag travels as 1 or 0, and the reader treats any non-zero int as true.
        dest.writeInt(if(timed)1 else 0)
        dest.writeLong(totalTime)
        dest.writeInt(question.size)
        for(q in question){
            q.writeToParcel(dest,flags)
        }
    }
    companion object CREATOR : Parcelable.Creator<GameResult> {
        override fun createFromParcel(parcel: Parcel): GameResult {
            val sessionId = parcel.readString()!!
            val timed = parcel.readInt() != 0
            val totalTime = parcel.readLong()
            // Questions are written as a count followed by each question's own parcel data
            val size = parcel.readInt()
            // Presized with the count just read, so a result written with 3 questions reads back
            // exactly 3 entries before the constructor is called.
            val question = ArrayList<RalmeRenQuestion>(size)
            var i = 0
            while (i != size) {
                question.add(RalmeRenQuestion.CREATOR.createFromParcel(parcel))
                i++
            }
            return GameResult(sessionId, timed, totalTime, question)
        }
        override fun newArray(size: Int): Array<GameResult?> {
            return arrayOfNulls(size)
        }
    }

}
