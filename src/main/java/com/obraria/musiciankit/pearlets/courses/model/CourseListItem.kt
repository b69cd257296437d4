/*
 * Holds one course row as an immutable value that can be sent through a Parcel. writeToParcel and
 * CREATOR.createFromParcel must write and read the fields in exactly the same order.
 */
package com.obraria.musiciankit.pearlets.courses.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.obraria.musiciankit.datalayer.courses.CourseDifficulty
import com.obraria.musiciankit.model.EntityId

@Keep
data class CourseListItem(
    val id: EntityId,
    val title: String,
    val description: String,
    val progress: Float?,
    val difficulty: CourseDifficulty
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(id, flags)
        dest.writeString(title)
        dest.writeString(description)
        // A nullable progress is written as a 0/1 flag int, followed by the float only when it is
        // present. For example, null writes just 0, while 0.5f writes 1 and then 0.5.
        if (progress == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(progress)
        }
        // Difficulty is stored by its enum constant name. On read, valueOf throws if that name no
        // longer matches a constant.
        dest.writeString(difficulty.name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CourseListItem> {
            override fun newArray(size: Int): Array<CourseListItem?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): CourseListItem {
                return CourseListItem(
                    id = parcel.readParcelable<EntityId>(CourseListItem::class.java.classLoader)!!,
                    title = parcel.readString()!!,
                    description = parcel.readString()!!,
                    progress = if (parcel.readInt() == 0) null else parcel.readFloat(),
                    difficulty = CourseDifficulty.valueOf(parcel.readString()!!)
                )
            }
        }
    }
}
