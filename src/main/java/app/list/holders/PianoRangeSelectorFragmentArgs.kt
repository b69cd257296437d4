/*
 * Rebuilds the piano range selector's navigation arguments from a Bundle by the same rules as the
 * fretboard version, with "pianoMapId" as the second key. Both keys must be present or fromBundle
 * throws IllegalArgumentException. "instrument" must also be non-null, while "pianoMapId" may hold
 * null.
 */
package app.list.holders

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.obraria.musiciankit.datalayer.pitchtrainers.CustomRangeItem
import com.obraria.musiciankit.pearlets.pitchtrainers.config.Instrument
import java.io.Serializable

data class PianoRangeSelectorFragmentArgs(
    val instrument: Instrument,
    val pianoMapId: CustomRangeItem?
) : NavArgs {

    companion object PianoArgsParser {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PianoRangeSelectorFragmentArgs {
            // Assigned before reading so stored Parcelable or Serializable objects resolve against
            // this class's loader.
            bundle.classLoader = PianoRangeSelectorFragmentArgs::class.java.classLoader
            val __instrument: Instrument?
            if (bundle.containsKey("instrument")) {
                // Throws UnsupportedOperationException only when Instrument implements neither
                // Parcelable nor Serializable; otherwise the raw value is cast, and a value of
                // another type fails with ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(Instrument::class.java) ||
                    Serializable::class.java.isAssignableFrom(Instrument::class.java)) {
                    __instrument = bundle.get("instrument") as Instrument?
                } else {
                    throw UnsupportedOperationException(Instrument::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Catches a key that is present with a null value, which the non-null instrument
                // property cannot hold.
                if (__instrument == null) {
                    throw IllegalArgumentException("Argument \"instrument\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"instrument\" is missing and does not" +
                    " have an android:defaultValue")
            }
            val __pianoMapId: CustomRangeItem?
            if (bundle.containsKey("pianoMapId")) {
                if (Parcelable::class.java.isAssignableFrom(CustomRangeItem::class.java) ||
                    Serializable::class.java.isAssignableFrom(CustomRangeItem::class.java)) {
                    // A null value is accepted here and becomes a null pianoMapId.
                    __pianoMapId = bundle.get("pianoMapId") as CustomRangeItem?
                } else {
                    throw UnsupportedOperationException(CustomRangeItem::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"pianoMapId\" is missing and does not" +
                    " have an android:defaultValue")
            }
            // Reached only when both keys have passed their checks.
            return PianoRangeSelectorFragmentArgs(__instrument, __pianoMapId)
        }
    }
}
