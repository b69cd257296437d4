/*
 * Holds the navigation argument for the note-singing trainer, a single required config, and
 * rebuilds it from a Bundle in fromBundle. fromBundle sets the bundle's class loader, requires the
 * "config" key, checks that the config type is Parcelable or Serializable, and throws instead of
 * returning when the key is absent or holds null.
 */
package ralmeren.ui2

import android.os.Bundle
import android.os.Parcelable
import com.obraria.musiciankit.pearlets.pitchtrainers.config.RalmeRenConfig
import java.io.Serializable
import androidx.navigation.NavArgs

data class NoteSingingTrainerFragmentArgs(
    val config: RalmeRenConfig,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ralmeren.ui2.NoteSingingTrainerFragmentArgs {
            // Lets the bundle unmarshal a Parcelable or Serializable config with the classes this
            // one was loaded with.
            bundle.classLoader = ralmeren.ui2.NoteSingingTrainerFragmentArgs::class.java.classLoader
            val __config: RalmeRenConfig?
            if (bundle.containsKey("config")) {
                // The check is on the declared class, not on the stored value, and an unsupported
                // type throws before anything is read.
                if (Parcelable::class.java.isAssignableFrom(RalmeRenConfig::class.java) ||
                    Serializable::class.java.isAssignableFrom(RalmeRenConfig::class.java)) {
                    // A cast to the nullable type lets null through to the check below, while a
                    // value of another type throws ClassCastException here.
                    __config = bundle.get("config") as RalmeRenConfig?
                } else
                {
                    throw UnsupportedOperationException(RalmeRenConfig::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__config == null) {
                    throw IllegalArgumentException("Argument \"config\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"config\" is missing and does not have an android:defaultValue")
            }
            return ralmeren.ui2.NoteSingingTrainerFragmentArgs(__config)
        }
    }
}
