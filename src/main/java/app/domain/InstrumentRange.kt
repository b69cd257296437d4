package app.domain

import android.os.Parcelable

import com.obraria.musiciankit.datalayer.pitchtrainers.CustomRangeItem
import com.obraria.musiciankit.model.EntityId
import kotlinx.parcelize.Parcelize

/**
 * The range an instrument plays in. Stored by name: "custom:<id>" for a custom range, the kind's
 * name for the others.
 */
sealed class InstrumentRange : Parcelable {

    @Parcelize
    data object Standard : InstrumentRange()

    @Parcelize
    data object ScreenLimited : InstrumentRange()

    @Parcelize
    data class Custom(val item: CustomRangeItem) : InstrumentRange()

    fun toStorageName(): String = when (this) {
        is Custom -> CUSTOM_PREFIX + item.id.stringValue
        else -> javaClass.simpleName
    }

    companion object {
        private const val CUSTOM_PREFIX = "custom:"

        // An unknown name reads as Standard.
        fun fromStorageName(name: String): InstrumentRange = when {
            name.startsWith(CUSTOM_PREFIX) -> Custom(CustomRangeItem(EntityId(name.removePrefix(CUSTOM_PREFIX))))
            name == "ScreenLimited" -> ScreenLimited
            else -> Standard
        }
    }
}
