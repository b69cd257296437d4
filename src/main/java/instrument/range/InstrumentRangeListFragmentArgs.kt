/*
 * Rebuilds the navigation arguments instrument and isSinging from a Bundle. Both arguments are
 * required, and a missing or unusable value makes parsing throw instead of falling back to a
 * default.
 */
package instrument.range

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.obraria.musiciankit.pearlets.pitchtrainers.config.Instrument
import java.io.Serializable

data class InstrumentRangeListFragmentArgs(
    val instrument: Instrument,
    val isSinging: Boolean
) : NavArgs {

    companion object {
        private val factory = Factory()

        @JvmStatic
        fun fromBundle(bundle: Bundle): InstrumentRangeListFragmentArgs {
            return factory.parseBundle(bundle)
        }
    }

    private class Factory {
        fun parseBundle(bundle: Bundle): InstrumentRangeListFragmentArgs {
            // The class loader is set so that any Parcelable or Serializable values stored in the
            // bundle are unmarshalled with this app's classes.
            bundle.classLoader = InstrumentRangeListFragmentArgs::class.java.classLoader

            val instrument: Instrument
            if (bundle.containsKey("instrument")) {
                // This runtime check on Instrument's class is the same on every call, so if
                // Instrument implements neither interface, every bundle that holds the key fails.
                if (Parcelable::class.java.isAssignableFrom(Instrument::class.java)
                ||  Serializable::class.java.isAssignableFrom(Instrument::class.java) ) {

                    // A stored null reaches the elvis operator and throws
                    // IllegalArgumentException, while a value of another type fails the cast with
                    // ClassCastException.
                    instrument = bundle.get("instrument") as Instrument?
                        ?: throw IllegalArgumentException("Argument \"instrument\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(Instrument::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"instrument\" is missing and does not have an android:defaultValue")
            }

            val isSinging: Boolean
            // getBoolean returns false for a missing key, so containsKey separates absent from a
            // real false.
            if (bundle.containsKey("isSinging")) {
                isSinging = bundle.getBoolean("isSinging")
            } else {
                throw IllegalArgumentException("Required argument \"isSinging\" is missing and does not have an android:defaultValue")
            }

            return InstrumentRangeListFragmentArgs(instrument, isSinging)
        }
    }
}
