package theme

import android.app.Activity
import app.colorblind.ColorBlindPalette

/**
 * Applies the stored colour-blind palette to the activity's theme.
 */
object AppPreferences {
  fun applyTheme(activity: Activity) {
    ColorBlindPalette(activity).applyTheme(activity.theme)
  }
}
