/*
 * Renders a lazily built list of time signatures. Each row has a check box showing the signature's
 * selected flag and the signature as numerator/denominator. Both the row click and the check box
 * call onClick with that signature. The page keeps no state, so the box changes only when the
 * caller supplies an updated list.
 */
package app.customeditor.signatures

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.rhythm.denominator
import app.rhythm.numerator
import app.signature.Signature

/** The time signatures of the custom rhythm editor, each a row with its check box; a click toggles it. */
@Composable
fun SignatureSelectorPage(signatures: List<Signature>, modifier: Modifier = Modifier, onClick: (Signature) -> Unit) {
    LazyColumn(modifier) {
        items(signatures) { s ->
            Row(
                Modifier.fillMaxWidth().clickable { onClick(s) }.padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Checkbox(s.selected, { onClick(s) })
                // A value with numerator 3 and denominator 4 shows as 3/4.
                Text("${numerator(s.value)}/${denominator(s.value)}")
            }
        }
    }
}
