/*
 * Wraps content in MaterialTheme. A given colour scheme is used first; without one, the default
 * Material 3 dark or light scheme is chosen by darkTheme, which follows the system setting unless
 * passed.
 */
package theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/** The app's Compose theme: Material 3 colours for the light or dark mode, unless given. */
@Composable
fun appTheme(colorScheme: ColorScheme? = null, darkTheme: Boolean = isSystemInDarkTheme(), typography: Typography? = null,
             content: @Composable () -> Unit) {
    // A null typography falls back to Material 3's default Typography(), not to a typography
    // inherited from an enclosing theme.
    MaterialTheme(colorScheme ?: if (darkTheme) darkColorScheme() else lightColorScheme(), typography = typography ?: Typography(),
        content = content)
}
