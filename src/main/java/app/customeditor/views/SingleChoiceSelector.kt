@file:JvmName("SingleChoiceSelector")

package app.customeditor.views

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The editor's choice of one value out of a list (called from Java as
 * SingleChoiceSelector.singleChoiceSelector(value, options, onSelected, modifier, composer, changed, default)):
 * shows the current value; a click opens the options, and picking one reports its text and index.
 */
@Composable
fun singleChoiceSelector(value: String, options: List<String>, onSelected: (String, Int) -> Unit, modifier: Modifier = Modifier) {
    var expanded by remember { mutableStateOf(false) }
    Box(modifier.fillMaxWidth().clickable { expanded = true }.padding(horizontal = 16.dp, vertical = 8.dp)) {
        androidx.compose.material3.Text(value, style = MaterialTheme.typography.bodyLarge)
        DropdownMenu(expanded, { expanded = false }) {
            options.forEachIndexed { index, option ->
                DropdownMenuItem(text = { androidx.compose.material3.Text(option) }, onClick = {
                    expanded = false
                    onSelected(option, index)
                })
            }
        }
    }
}
