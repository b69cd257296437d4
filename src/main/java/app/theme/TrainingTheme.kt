package app.theme

import androidx.compose.runtime.Composable
import theme.appTheme

/** The training area whose look a Compose screen takes (the custom exercise editor picks it by category). */
enum class TrainingTheme { AlleVik, RhythmTraining }

/**
 * Shows [content] in the app's Compose theme. The area's colours come from the activity theme that the
 * caller set (ThemeIds.themeAlternative for rhythm training), so both areas share the Material colours here.
 */
@Composable
fun ThemedContent(theme: TrainingTheme, content: @Composable () -> Unit) {
    appTheme(content = content)
}
