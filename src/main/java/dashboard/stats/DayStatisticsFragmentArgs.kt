/*
 * Holds the required Long date argument for a navigation destination and rebuilds it from a Bundle
 * through a shared private factory, which throws IllegalArgumentException when the key is absent.
 */
package dashboard.stats

import android.os.Bundle
import androidx.navigation.NavArgs

data class DayStatisticsFragmentArgs(
    val date: Long
) : NavArgs {

    companion object {
        private val factory = Factory()

        @JvmStatic
        fun fromBundle(bundle: Bundle): DayStatisticsFragmentArgs {
            return factory.parseBundle(bundle)
        }
    }

    private class Factory {
        fun parseBundle(bundle: Bundle): DayStatisticsFragmentArgs {
            bundle.classLoader = DayStatisticsFragmentArgs::class.java.classLoader

            // The containsKey check is needed because getLong returns 0 for a missing key, which
            // could not be told apart from a real 0.
            return if (bundle.containsKey("date")) {
                val date = bundle.getLong("date")
                DayStatisticsFragmentArgs(date)
            } else {
                throw IllegalArgumentException("Required argument \"date\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
