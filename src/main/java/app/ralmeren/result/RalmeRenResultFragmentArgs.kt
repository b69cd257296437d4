/*
 * Carries the configuration and pitch result handed to a result screen and rebuilds them from a
 * navigation Bundle. fromBundle reads "config" before "result", so a bundle missing both reports
 * config. Each key must be present and hold a non-null value, or IllegalArgumentException is
 * thrown.
 */
package app.ralmeren.result

import android.os.Bundle
import android.os.Parcelable
import com.obraria.musiciankit.pearlets.pitchtrainers.config.RalmeRenConfig
import com.obraria.musiciankit.pearlets.pitchtrainers.result.PitchResultModel
import java.io.Serializable
import androidx.navigation.NavArgs

data class RalmeRenResultFragmentArgs(
    val config: RalmeRenConfig,
    val result: PitchResultModel
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RalmeRenResultFragmentArgs {
            var config: RalmeRenConfig? = null
            var result: PitchResultModel? = null
            // Set before any read so that parcelled custom classes are unmarshalled with this
            // app's class loader.
            bundle.setClassLoader(RalmeRenResultFragmentArgs::class.java.classLoader)
            if (bundle.containsKey("config")) {
                // The check depends only on the class, so for a given build it always passes or
                // always fails.
                if (Parcelable::class.java.isAssignableFrom(RalmeRenConfig::class.java) || Serializable::class.java.isAssignableFrom(
                        RalmeRenConfig::class.java
                    )
                ) {
                    // Cast to a nullable type so that a stored null gets past the cast and reaches
                    // the null check below. A value of another class throws ClassCastException.
                    config = bundle["config"] as RalmeRenConfig?
                } else {
                    throw UnsupportedOperationException(
                        RalmeRenConfig::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (config == null) {
                    throw IllegalArgumentException("Argument \"config\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"config\" is missing and does not have an android:defaultValue")
            }
            if (bundle.containsKey("result")) {
                if (Parcelable::class.java.isAssignableFrom(PitchResultModel::class.java) || Serializable::class.java.isAssignableFrom(
                        PitchResultModel::class.java
                    )
                ) {
                    result = bundle["result"] as PitchResultModel?
                } else {
                    throw UnsupportedOperationException(
                        PitchResultModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (result == null) {
                    throw IllegalArgumentException("Argument \"result\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"result\" is missing and does not have an android:defaultValue")
            }
            // Both locals are known non-null here because every null or missing path has already
            // thrown.
            return RalmeRenResultFragmentArgs(config, result)
        }
    }
}
