package app.theme

import androidx.compose.ui.graphics.Color

/** Default window colours of PerfectEarColors; the same values as colorBackground and color_separators_gray in colors.xml. */
internal object KeyLayout {
    val background = Color(0xFFFAFAFA)
    val separator = Color(0xFF9E9E9E)
}

/** Default streak-calendar text colours of PerfectEarColors; the same values as streak_active and streak_freeze in colors.xml. */
internal object DatabaseOperation {
    val streak = Color(0xFFFF6F00)
    val freeze = Color(0xFF4FC3F7)
}
