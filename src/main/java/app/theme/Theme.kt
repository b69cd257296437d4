package app.theme

import androidx.compose.runtime.staticCompositionLocalOf

/** The app's extra Compose colours (streak and freeze days of the calendar), provided with their defaults. */
internal val LocalPerfectEarColors = staticCompositionLocalOf { PerfectEarColors() }

/** The calendar's streak-day text colour, as a long for the Java callers (Color's getter is mangled). */
fun streakColor(colors: Any): Long = (colors as PerfectEarColors).textColorStreak.value.toLong()

/** The calendar's freeze-day text colour, as a long for the Java callers. */
fun freezeColor(colors: Any): Long = (colors as PerfectEarColors).textColorFreeze.value.toLong()
