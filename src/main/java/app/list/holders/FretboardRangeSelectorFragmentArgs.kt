/*
 * Rebuilds the fretboard range selector's navigation arguments from a Bundle. fromBundle reads the
 * two keys in turn and checks that each declared type can be stored in a Bundle. It throws when a
 * key is absent rather than returning a partial result. "instrument" must be present and non-null,
 * while "mapId" must be present but may hold null.
 */
package app.list.holders

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.obraria.musiciankit.datalayer.pitchtrainers.CustomRangeItem
import com.obraria.musiciankit.pearlets.pitchtrainers.config.Instrument
import java.io.Serializable

data class FretboardRangeSelectorFragmentArgs(
    val instrument: Instrument,
    val mapId: CustomRangeItem?
) : NavArgs {

    companion object FretboardArgsParser {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FretboardRangeSelectorFragmentArgs {
            // Set before any read so stored Parcelable or Serializable values are loaded with this
            // class's loader instead of the Bundle's default.
            bundle.classLoader = FretboardRangeSelectorFragmentArgs::class.java.classLoader
            val __instrument: Instrument?
            if (bundle.containsKey("instrument")) {
                // This is a type check done at run time: the else branch throws only if Instrument
                // implements neither Parcelable nor Serializable, and a stored value of another
                // type fails the cast with ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(Instrument::class.java) ||
                    Serializable::class.java.isAssignableFrom(Instrument::class.java)) {
                    __instrument = bundle.get("instrument") as Instrument?
                } else {
                    throw UnsupportedOperationException(Instrument::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The key may exist with a null value, which the non-null constructor parameter
                // cannot accept.
                if (__instrument == null) {
                    throw IllegalArgumentException("Argument \"instrument\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"instrument\" is missing and does not" +
                    " have an android:defaultValue")
            }
            // Unlike instrument, a null stored under "mapId" is passed through unchanged; only a
            // missing key is rejected.
            val __mapId: CustomRangeItem?
            if (bundle.containsKey("mapId")) {
                if (Parcelable::class.java.isAssignableFrom(CustomRangeItem::class.java) ||
                    Serializable::class.java.isAssignableFrom(CustomRangeItem::class.java)) {
                    __mapId = bundle.get("mapId") as CustomRangeItem?
                } else {
                    throw UnsupportedOperationException(CustomRangeItem::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"mapId\" is missing and does not have" +
                    " an android:defaultValue")
            }
            // Reached only after both keys have passed their checks.
            return FretboardRangeSelectorFragmentArgs(__instrument, __mapId)
        }
    }
}
