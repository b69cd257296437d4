package app.course.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The encoded content of a unit (interval codes, chord notes or rhythm notes), as stored in its blob column.
 */
@Parcelize
class UnitData(val bytes: ByteArray) : Parcelable {
    val notes: ByteArray get() = bytes

    fun toByteArray(): ByteArray = bytes
}
