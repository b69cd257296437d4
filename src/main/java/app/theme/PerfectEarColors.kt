package app.theme

import androidx.compose.ui.graphics.Color

/**
 * Groups theme colors for the window background, separators and streak and freeze text, each
 * defaulting to shared constants.
 */
internal data class PerfectEarColors(
    val windowBackground: Color = KeyLayout.background,
    val separators: Color = KeyLayout.separator,
    val textColorStreak: Color = DatabaseOperation.streak,
    val textColorFreeze: Color = DatabaseOperation.freeze,
)
