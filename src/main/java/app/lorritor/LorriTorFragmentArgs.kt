/*
 * Rebuilds the fragment's navigation arguments from a Bundle, reading the single required
 * "instrument" entry and rejecting a missing key, a null value or a type that cannot be stored in
 * a Bundle.
 */
package app.lorritor

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.obraria.musiciankit.instruments.AudioInstrument
import java.io.Serializable

public data class LorriTorFragmentArgs(
        val instrument: AudioInstrument,
) : NavArgs {

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): LorriTorFragmentArgs {
            // Setting the class loader lets the Bundle unmarshal the stored AudioInstrument with
            // the app's classes.
            bundle.setClassLoader(LorriTorFragmentArgs::class.java.classLoader)
            val __instrument : AudioInstrument?
            if (bundle.containsKey("instrument")) {
                // The type check happens at runtime; a type that is neither Parcelable nor
                // Serializable gets UnsupportedOperationException instead of a cast.
                if (Parcelable::class.java.isAssignableFrom(AudioInstrument::class.java) ||
                                Serializable::class.java.isAssignableFrom(AudioInstrument::class.java)) {
                    __instrument = bundle.get("instrument") as AudioInstrument?
                    if (__instrument == null) {
                        throw IllegalArgumentException("Argument \"instrument\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(AudioInstrument::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"instrument\" is missing and does not have an android:defaultValue")
            }
            return LorriTorFragmentArgs(__instrument)
        }
    }
}
