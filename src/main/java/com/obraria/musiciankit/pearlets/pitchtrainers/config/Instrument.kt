/*
 * Lets an instrument description pass between Android components by flattening it into a Parcel
 * and rebuilding it. writeToParcel writes the fields in a fixed order, and InstrumentCreator reads
 * them back in that same order, so the two must change together.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers.config

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.record.type.InstrumentType2
import app.instrument.Tuning
import app.domain.InstrumentRange
import app.dialog.CustomInstrumentData
import com.obraria.musiciankit.model.EntityId

@Keep
class Instrument(
    val id: EntityId,
    val name: String,
    val midiInstrument: InstrumentType2,
    val range: InstrumentRange,
    val tuningConfig: Tuning?,
    val custom: CustomInstrumentData?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(id, flags)
        dest.writeString(name)
        // The enum is stored by its constant name and restored with valueOf, so renaming a
        // constant makes parcels written under the old name fail to read.
        dest.writeString(midiInstrument.name)
        dest.writeParcelable(range, flags)
        dest.writeParcelable(tuningConfig, flags)
        // A leading 0 or 1 marks whether custom data follows; the reader checks this flag before
        // calling the custom data creator.
        if (custom == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            custom.writeToParcel(dest, flags)
        }
    }

    class InstrumentCreator : Parcelable.Creator<Instrument> {
        /**
         * The !! reads make a parcel missing the id, name, type or range throw instead of yielding
         * an instrument, while tuningConfig may come back null.
         */
        override fun createFromParcel(parcel: Parcel) = Instrument(
            parcel.readParcelable(Instrument::class.java.classLoader)!!,
            parcel.readString()!!,
            InstrumentType2.valueOf(parcel.readString()!!),
            parcel.readParcelable(Instrument::class.java.classLoader)!!,
            parcel.readParcelable(Instrument::class.java.classLoader),
            if (parcel.readInt() == 0) {
                null
            } else {
                CustomInstrumentData.CREATOR.createFromParcel(parcel)
            }
        )

        override fun newArray(size: Int) = arrayOfNulls<Instrument>(size)

    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<Instrument> = InstrumentCreator()
    }
}
