/*
 * Bundles an app config with an instrument into one Parcelable. The config is written first as a
 * nested parcelable, then the instrument's fields inline, and the creator reads them back in that
 * order.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers.config

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.domain.AppConfig

@Keep
data class RalmeRenConfig(
    val value: AppConfig,
    val instrument: Instrument
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(value, flags)
        // Because this is written inline rather than through writeParcelable, no class name
        // precedes it, so the reader must call Instrument.CREATOR directly.
        instrument.writeToParcel(dest, flags)
    }

    class RalmeRenConfigCreator : Parcelable.Creator<RalmeRenConfig> {
        override fun createFromParcel(parcel: Parcel) = RalmeRenConfig(
            parcel.readParcelable(RalmeRenConfig::class.java.classLoader)!!,
            Instrument.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<RalmeRenConfig>(size)
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<RalmeRenConfig> = RalmeRenConfigCreator()
    }
}
