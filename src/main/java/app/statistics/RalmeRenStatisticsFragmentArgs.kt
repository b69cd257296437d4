/*
 * Rebuilds the statistics screen's navigation argument from a Bundle: fromBundle reads the
 * required "type" entry, checks that its class can be stored in a Bundle, and wraps it, throwing
 * IllegalArgumentException when the entry is missing or null.
 */
package app.statistics

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.obraria.musiciankit.model.RalmeRenStatisticsType
import java.io.Serializable

data class RalmeRenStatisticsFragmentArgs(val type: RalmeRenStatisticsType) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RalmeRenStatisticsFragmentArgs {
            val bundle2 = bundle
            // The class loader is set before reading so that the stored type can be unmarshalled
            // from the Bundle.
            bundle2.setClassLoader(RalmeRenStatisticsFragmentArgs::class.java.classLoader)
            if (bundle2.containsKey("type")) {
                // The type check runs before the value is read; a type that is neither Parcelable
                // nor Serializable throws UnsupportedOperationException.
                val parcelable: RalmeRenStatisticsType? = if (!Parcelable::class.java.isAssignableFrom(RalmeRenStatisticsType::class.java) && !Serializable::class.java.isAssignableFrom(
                        RalmeRenStatisticsType::class.java
                    )
                ) {
                    throw UnsupportedOperationException(
                        RalmeRenStatisticsType::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                } else {
                    bundle2.get("type") as RalmeRenStatisticsType?
                }

                if (parcelable == null) {
                    throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                }
                return RalmeRenStatisticsFragmentArgs(parcelable)
            }
            throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
        }
    }
}
