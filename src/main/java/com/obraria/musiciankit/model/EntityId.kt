package com.obraria.musiciankit.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class EntityId(val stringValue: String) : Parcelable {

    /**
     * Stored as the decimal string, so 42L becomes "42".
     */
    constructor(value: Long) : this(value.toString())

    /**
     * Non-numeric ids map to their hash code, so two different ids can share a long value. "007"
     * and "7" both give 7 but are unequal ids.
     */
    val longValue : Long
        get() = try {
            // numeric ids are used as they are
            stringValue.toLong()
        } catch (e : NumberFormatException) {
            // other ids fall back to their hash code
            stringValue.hashCode().toLong()
        }

    override fun describeContents() = 0

    override fun toString(): String {
        return stringValue
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(stringValue)
    }

    class EntityIdCreator : Parcelable.Creator<EntityId> {
        override fun createFromParcel(parcel: Parcel): EntityId {
            return EntityId(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<out EntityId?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<EntityId> = EntityIdCreator()

        @JvmStatic
        val UNASSIGNED: EntityId = EntityId(-1L)

        /** A new id of its own (a random UUID), for units made on the fly. */
        @JvmStatic
        fun newId(): EntityId = EntityId(java.util.UUID.randomUUID().toString())

    }
}
