/*
 * Holds a name, a category id and an optional exercise id, and can be passed as a Parcelable and
 * stored as ODBPersistable. writeToParcel writes name, categoryId and exerciseId in that order,
 * and ParcelCreator reads them back in the same order, so the two must change together.
 */
package com.obraria.musiciankit.currentpage

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.obraria.musiciankit.model.EntityId
import com.obraria.musiciankit.odb.ODBPersistable

@Keep
class PrivoTia(
    val name: String?,
    val categoryId: Int,
    val exerciseId: EntityId?,
) : Parcelable, ODBPersistable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeInt(categoryId)
        out.writeParcelable(exerciseId, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PrivoTia> = ParcelCreator()
    }
    
    class ParcelCreator : Parcelable.Creator<PrivoTia> {
        override fun createFromParcel(`in`: Parcel): PrivoTia {
            return PrivoTia(
                `in`.readString(),
                `in`.readInt(),
                `in`.readParcelable(PrivoTia::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<PrivoTia?> {
            return arrayOfNulls(size)
        }
    }
}
