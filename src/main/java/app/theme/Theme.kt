package app.theme

import androidx.compose.runtime.staticCompositionLocalOf

/** The app's extra Compose colours (streak and freeze days of the calendar), provided with their defaults. */
internal val LocalPerfectEarColors = staticCompositionLocalOf { PerfectEarColors() }
