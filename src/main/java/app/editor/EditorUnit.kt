/*
 * Holds one unit shown in the editor, with its flags and raw unit data, and lets it travel through
 * Android Parcels. The private constructor reads fields in exactly the order writeToParcel writes
 * them, and CREATOR hands that constructor to the framework.
 */
package app.editor

import android.os.Parcel
import android.os.Parcelable
import app.course.model.UnitData
import com.obraria.musiciankit.model.EntityId

data class EditorUnit(
    val id: EntityId,
    val name: String,
    val isSelected: Boolean,
    val isCustom: Boolean = false,
    val data: UnitData = UnitData(ByteArray(0)),
    val isRhythm: Boolean = false,
    val isEnabled: Boolean = true
) : Parcelable {
    /**
     * Booleans are read back from ints, where any nonzero value means true; the non-null
     * assertions throw if the parcel has no value for a field.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readParcelable<EntityId>(EditorUnit::class.java.classLoader)!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readParcelable<UnitData>(EditorUnit::class.java.classLoader)!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(id, flags)
        dest.writeString(name)
        dest.writeInt(if (isSelected) 1 else 0)
        dest.writeInt(if (isCustom) 1 else 0)
        dest.writeParcelable(data, flags)
        dest.writeInt(if (isRhythm) 1 else 0)
        dest.writeInt(if (isEnabled) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EditorUnit> = object : Parcelable.Creator<EditorUnit> {
            override fun createFromParcel(parcel: Parcel): EditorUnit = EditorUnit(parcel)
            override fun newArray(size: Int): Array<EditorUnit?> = arrayOfNulls(size)
        }
    }
}
