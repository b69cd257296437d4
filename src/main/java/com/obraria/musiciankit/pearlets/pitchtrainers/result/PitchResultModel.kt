/*
 * Wraps one Result so it can go through a Parcel. writeToParcel and createFromParcel must stay
 * symmetric, each handling the single nested Parcelable.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers.result

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PitchResultModel(
    val result: Result,
) : Parcelable
{
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(result, flags)
    }

    class PitchResultModelCreator : Parcelable.Creator<PitchResultModel> {
        override fun createFromParcel(parcel: Parcel) = PitchResultModel(
            parcel.readParcelable(PitchResultModel::class.java.classLoader)!!
        )

        override fun newArray(size: Int) = arrayOfNulls<PitchResultModel>(size)
    }

    companion object {
        @JvmField val CREATOR = PitchResultModelCreator()
    }
}
