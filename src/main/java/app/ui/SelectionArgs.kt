package app.ui

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the instrument selection screen: the "chooser_mode" flag that
 * InstrumentSelectorHostActivity passes to its graph (enabled = a tap returns the instrument).
 */
data class SelectionArgs(val enabled: Boolean = false) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelectionArgs = SelectionArgs(bundle.getBoolean("chooser_mode", false))
    }
}
