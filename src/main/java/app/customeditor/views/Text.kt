@file:JvmName("TextKt")

package app.customeditor.views

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The section title of the custom exercise editor pages (called from Java as TextKt.Text(text, modifier, composer, changed, default)). */
@Composable
fun Text(text: String, modifier: Modifier = Modifier) =
    androidx.compose.material3.Text(text, modifier, color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.titleSmall)
