/*
 * Carries a single Long id across Parcel boundaries. writeToParcel and the CREATOR must stay
 * symmetric, writing and reading exactly one long.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers.range

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class CustomRangeItem(
    val id: Long,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomRangeItem> = CustomRangeItemCreator()
    }

    class CustomRangeItemCreator : Parcelable.Creator<CustomRangeItem> {
        override fun createFromParcel(inParcel: Parcel): CustomRangeItem {
            // Reads back the one long written by writeToParcel, so any added field must be written
            // and read in the same order.
            return CustomRangeItem(inParcel.readLong())
        }

        override fun newArray(size: Int): Array<CustomRangeItem?> = arrayOfNulls(size)
    }
}
