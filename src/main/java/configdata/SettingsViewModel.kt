package configdata

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the pitch trainer config screen: whether it configures the singing trainer, from
 * the "singing" flag that RalmeRenActivity puts into the graph's start arguments.
 */
data class SettingsViewModel(val isSinging: Boolean) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SettingsViewModel = SettingsViewModel(bundle.getBoolean("singing", false))
    }
}
