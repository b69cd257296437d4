/*
 * Holds an exercise's chord-progression settings and carries them across Parcels. The Builder
 * starts with no id, deepRoot false, NO_INVERSIONS and an empty unit list. builderFrom copies an
 * existing instance into a fresh Builder, so callers can change some fields and build a new value.
 * writeToParcel and CREATOR must keep the same field order.
 */
package app.course.model

import android.os.Parcel
import android.os.Parcelable
import com.obraria.musiciankit.model.EntityId
import com.obraria.musiciankit.model.RenriTiaUnit

/**
 * The chord-progression part of an exercise (ExerciseItem.timer): its chord sequences (units),
 * whether the root is voiced deep, and the inversion mode.
 */
class ChordProgressionData(
    val id: EntityId?,
    val deepRoot: Boolean,
    val inversionsMode: InversionMode,
    val units: List<RenriTiaUnit>,
) : Parcelable {

    class Builder {
        private var id: EntityId? = null
        private var deepRoot = false
        private var inversionsMode = InversionMode.NO_INVERSIONS
        private var units: List<RenriTiaUnit> = emptyList()

        fun setId(id: EntityId?): Builder {
            this.id = id
            return this
        }

        fun setDeepRoot(deepRoot: Boolean): Builder {
            this.deepRoot = deepRoot
            return this
        }

        fun setInversionType(inversionsMode: InversionMode): Builder {
            this.inversionsMode = inversionsMode
            return this
        }

        fun setUnits(units: List<RenriTiaUnit>): Builder {
            this.units = units
            return this
        }

        fun build() = ChordProgressionData(id, deepRoot, inversionsMode, units)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A presence flag precedes the optional id, so the reader knows whether an EntityId
        // follows.
        dest.writeInt(if (id == null) 0 else 1)
        id?.writeToParcel(dest, flags)
        dest.writeInt(if (deepRoot) 1 else 0)
        // The mode travels by enum name; CREATOR's valueOf throws IllegalArgumentException for a
        // name the enum lacks.
        dest.writeString(inversionsMode.name)
        dest.writeTypedList(units)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()

        @JvmStatic
        fun builderFrom(data: ChordProgressionData?): Builder = Builder().apply {
            if (data != null) {
                setId(data.id).setDeepRoot(data.deepRoot).setInversionType(data.inversionsMode).setUnits(data.units)
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ChordProgressionData> = object : Parcelable.Creator<ChordProgressionData> {
            // Reads in exactly the order written: flag and optional id, deepRoot flag, mode name,
            // units. For example, 0, 1, "NO_INVERSIONS" and a unit list give no id, deepRoot true.
            override fun createFromParcel(parcel: Parcel) = ChordProgressionData(
                if (parcel.readInt() != 0) EntityId.CREATOR.createFromParcel(parcel) else null,
                parcel.readInt() != 0,
                InversionMode.valueOf(parcel.readString()!!),
                parcel.createTypedArrayList(RenriTiaUnit.CREATOR)!!,
            )

            override fun newArray(size: Int): Array<ChordProgressionData?> = arrayOfNulls(size)
        }
    }
}
