package app.settings2

import androidx.appcompat.app.AppCompatDelegate

/**
 * Applies the theme preference ("light", "dark", anything else follows the system).
 */
object AppLocale {

    @JvmStatic
    fun applyTheme(theme: String?) {
        AppCompatDelegate.setDefaultNightMode(
            when (theme) {
                "light" -> AppCompatDelegate.MODE_NIGHT_NO
                "dark" -> AppCompatDelegate.MODE_NIGHT_YES
                else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
        )
    }
}
